/*
 * AppToast shows a toast whose view is inflated from toast_custom, with the message placed in its
 * toastText view. If inflating, finding the view or showing throws, it shows a standard text toast
 * instead, with the same message and duration.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

/**
 * Custom Toast helper with app-styled layout
 */
object AppToast {
    
    fun showToast(context: Context, message: String, duration: Int) {
        try {
            // Inflate custom toast layout
            val inflater = LayoutInflater.from(context)
            // There is no parent to attach to, so the root's layout params from the XML are not
            // applied.
            val toastView = inflater.inflate(R.layout.toast_custom, null)
            
            // Set message
            val textView = toastView.findViewById<TextView>(R.id.toastText)
            textView?.text = message
            
            // Create toast
            val toast = Toast(context)
            toast.duration = duration
            toast.view = toastView
            
            toast.show()
        } catch (e: Exception) {
            // Fallback to default toast
            Toast.makeText(context, message, duration).show()
        }
    }
}
