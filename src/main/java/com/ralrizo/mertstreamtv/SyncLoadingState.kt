/*
 * Copies the activity's launch flag into the view model's loading flag once; later changes are not
 * followed.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

fun syncLoadingState(vm: LivePlayerViewModel, act: MainActivity) {
    vm.isLoadingStreams.value = act.shouldLaunchAppState.value
}
