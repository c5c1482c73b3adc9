/*
 * Keeps this TV's playback state in step with other devices on the local network. A server socket
 * on a free port accepts one newline-ended JSON SyncMessage per connection: a STATE_UPDATE from
 * another device is stored along with its address, and a COMMAND from a known address goes to
 * commandListener on the main thread. Once the port is bound, the service is registered with NSD,
 * and each other instance that discovery resolves is sent this device's state at once. A heartbeat
 * sends the state to the learned addresses every 8 seconds and drops peers that have been silent
 * for more than 35 seconds.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import com.google.gson.Gson
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.model.RecentItem
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionSyncManager(app: MertStreamApp) {
    private val nsdManager = app.getSystemService(Context.NSD_SERVICE) as NsdManager
    private val gson = Gson()
    /**
     * SupervisorJob keeps a failure in one child, such as a single client handler, from cancelling
     * the server loop or the heartbeat.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * Registration and discovery both use this type, so only instances of this service find each
     * other.
     */
    private val serviceType = "_mertstream_sync._tcp."
    /**
     * Four characters of a random UUID keep two TVs of the same model apart; onServiceFound
     * compares against this name to skip the device's own registration.
     */
    private val serviceName = "MertStream_TV_${android.os.Build.MODEL}_${UUID.randomUUID().toString().take(4)}"
    
    private var serverSocket: ServerSocket? = null
    /**
     * Stays 0 until the server socket binds; NSD registration polls this value before advertising.
     */
    private var serverPort = 0
    
    // Stored remote states
    val remoteStates = ConcurrentHashMap<String, DeviceState>()

    // Store addresses of remote devices
    private val remoteAddresses = ConcurrentHashMap<String, Pair<String, Int>>() // id -> host, port

    /**
     * Always replaced through copy rather than changed in place, so a broadcast serialises a
     * consistent snapshot; port stays 0 until the server binds.
     */
    var deviceState: DeviceState
    
    init {
        // The ID is compared with incoming states to drop this device's own echoes, so the
        // fallback is shared by every device that lacks an ID.
        val androidId = android.provider.Settings.Secure.getString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "unknown_tv"
        deviceState = DeviceState(
            deviceId = androidId,
            deviceName = android.os.Build.MODEL,
            isTv = true,
            port = 0
        )
    }
    
    /**
     * Receives the command string, or an empty string when it is null, plus the message's extra;
     * it is always invoked on Dispatchers.Main.
     */
    var commandListener: ((String, Any?) -> Unit)? = null

    fun start() {
        // accept() blocks for the whole life of the app: its own thread, outside the shared IO limit
        scope.launch(Dispatchers.IO.limitedParallelism(1)) {
            // Start Server Socket
            try {
                // Port 0 asks the OS for any free port, which is then read back from localPort.
                serverSocket = ServerSocket(0) // random port
                serverPort = serverSocket!!.localPort
                // Peers learn from this field which port to send to, because an incoming
                // connection's source port is ephemeral.
                deviceState = deviceState.copy(port = serverPort)
                Log.d("SyncManager", "Sync Server started on port: $serverPort")
                
                while (isActive && serverSocket != null) {
                    val socket = serverSocket!!.accept() ?: break
                    // Each client runs in its own coroutine, so a slow sender cannot hold up
                    // accept().
                    scope.launch {
                        try {
                            val reader = socket.getInputStream().bufferedReader()
                            // Only the first line is read: senders write exactly one JSON message
                            // ending in "\n" per connection.
                            val jsonStr = reader.readLine() ?: return@launch
                            val msg = gson.fromJson(jsonStr, SyncMessage::class.java) ?: return@launch
                            
                            if (msg.type == "STATE_UPDATE" && msg.state != null) {
                                if (msg.state.deviceId != deviceState.deviceId) {
                                    // lastUpdate is overwritten with the local receive time, so
                                    // pruning uses this device's clock rather than the sender's.
                                    remoteStates[msg.state.deviceId] = msg.state.copy(lastUpdate = System.currentTimeMillis())
                                    // The host comes from the socket and the port from the
                                    // reported state; broadcastState skips entries with port 0.
                                    remoteAddresses[msg.state.deviceId] = Pair(socket.inetAddress.hostAddress ?: "", msg.state.port)
                                    Log.d("SyncManager", "Received state from ${msg.state.deviceName} (${msg.state.deviceId})")
                                    withContext(Dispatchers.Main) {
                                        // Trigger UI Refresh if needed
                                    }
                                }
                            } else if (msg.type == "COMMAND" && remoteAddresses.values.any { it.first == socket.inetAddress.hostAddress }) {
                                // Only a device of the session gives commands: one whose state came from its address
                                // (a peer sends it on discovery and with every heartbeat); other hosts are ignored.
                                Log.d("SyncManager", "Received command: ${msg.command}")
                                withContext(Dispatchers.Main) {
                                    commandListener?.invoke(msg.command ?: "", msg.extra)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("SyncManager", "Handle Client Error", e)
                        } finally {
                            socket.close()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("SyncManager", "Server Error", e)
            }
        }
        
        // Register NSD
        scope.launch {
            // Polls every 100 ms until the server coroutine has stored the bound port.
            while(serverPort == 0) delay(100)
            val info = NsdServiceInfo().apply {
                this.serviceName = this@SessionSyncManager.serviceName
                this.serviceType = this@SessionSyncManager.serviceType
                port = serverPort
            }
            
            try {
                nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, object : NsdManager.RegistrationListener {
                    override fun onServiceRegistered(NsdServiceInfo: NsdServiceInfo) {
                        Log.d("SyncManager", "NSD Service Registered: ${NsdServiceInfo.serviceName}")
                    }
                    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                        Log.e("SyncManager", "NSD Registration Failed: $errorCode")
                    }
                    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
                    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
                })
            } catch (e: Exception) {
                Log.e("SyncManager", "Register Error", e)
            }
        }
        
        // Discover NSD
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            override fun onDiscoveryStarted(serviceType: String) {
                Log.d("SyncManager", "Discovery Started")
            }
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onServiceFound(service: NsdServiceInfo) {
                Log.d("SyncManager", "Service Found: ${service.serviceName}")
                if (service.serviceName != this@SessionSyncManager.serviceName) {
                    // Resolve
                    val resolveListener = object : NsdManager.ResolveListener {
                        override fun onResolveFailed(NsdServiceInfo: NsdServiceInfo, errorCode: Int) {
                            Log.e("SyncManager", "Resolve Failed: $errorCode")
                        }
                        override fun onServiceResolved(NsdServiceInfo: NsdServiceInfo) {
                            Log.d("SyncManager", "Service Resolved: ${NsdServiceInfo.host.hostAddress}:${NsdServiceInfo.port}")
                            // Immediate sync on discovery
                            scope.launch {
                                try {
                                    delay(500) // Small stagger before connecting
                                    Socket().use { socket ->
                                        socket.connect(InetSocketAddress(NsdServiceInfo.host.hostAddress, NsdServiceInfo.port), 3000)
                                        // This send does not record the peer's address; that peer
                                        // becomes a broadcast target only after it sends its own
                                        // STATE_UPDATE here.
                                        val msg = SyncMessage(type = "STATE_UPDATE", state = deviceState)
                                        val jsonStr = gson.toJson(msg) + "\n"
                                        socket.getOutputStream().write(jsonStr.toByteArray())
                                    }
                                } catch (e: Exception) {
                                    Log.e("SyncManager", "Initial state send failed to ${NsdServiceInfo.host.hostAddress}: ${e.message}")
                                }
                            }
                        }
                    }
                    nsdManager.resolveService(service, resolveListener)
                }
            }
            override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                Log.d("SyncManager", "Service Lost")
            }
        })
        
        // Heartbeat - send state, then prune stale devices
        scope.launch {
            while (isActive) {
                broadcastState()
                delay(8000)
                val now = System.currentTimeMillis()
                // With an 8 s heartbeat, a peer is dropped after roughly four missed updates, for
                // example one last heard 36000 ms ago.
                val toRemove = remoteStates.filter { now - it.value.lastUpdate > 35000 }
                toRemove.keys.forEach { 
                    remoteStates.remove(it)
                    // Removing the address as well stops broadcasts to that peer and rejects its
                    // later commands until it reports state again.
                    remoteAddresses.remove(it)
                }
                if (toRemove.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                    }
                }
            }
        }
    }
    
    /**
     * Pushes the new state at once instead of waiting up to 8 s for the next heartbeat.
     */
    fun updateState(currentItem: RecentItem?, isPlaying: Boolean, position: Long) {
        deviceState = deviceState.copy(
            currentItem = currentItem,
            isPlaying = isPlaying,
            position = position,
            lastUpdate = System.currentTimeMillis()
        )
        broadcastState()
    }
    
    /**
     * Serialises deviceState once and sends the same line to each known address in turn from a
     * single coroutine, with a 2 s connect timeout per peer. A failed send leaves the entry in
     * place; only the heartbeat's age check removes it.
     */
    private fun broadcastState() {
        scope.launch {
            val msg = SyncMessage(type = "STATE_UPDATE", state = deviceState)
            val jsonStr = gson.toJson(msg) + "\n"
            
            remoteAddresses.values.forEach { addr ->
                val host = addr.first
                val port = addr.second
                // Peers that reported port 0 had not bound their server yet, so there is nothing
                // to connect to.
                if (port == 0) return@forEach
                
                try {
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(host, port), 2000)
                        socket.getOutputStream().write(jsonStr.toByteArray())
                    }
                } catch (e: Exception) {
                    // Ignore unreachable peers
                }
            }
        }
    }
}
