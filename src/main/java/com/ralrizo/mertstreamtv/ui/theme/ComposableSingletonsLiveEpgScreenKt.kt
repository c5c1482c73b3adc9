/*
 * Holds the live EPG screen's composable content pieces as fixed values in one object, so every
 * read of a field yields the same lambda instance instead of a new one. Each field only points at
 * a top-level lambda value in this package.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the live EPG screen.
internal object ComposableSingletonsLiveEpgScreenKt {
    internal val `epgLambda-1`: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt1

    internal val keyboardArrowDownIcon: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt7

    internal val listIcon: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt8

    internal val `epgLambda-9`: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt9

    /**
     * Fields typed BoxScope.() -> Unit can only be invoked with a BoxScope receiver, so they fit
     * Box content slots, while the plain ones fit any composable slot.
     */
    internal val `epgLambda-10`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt10

    internal val `epgLambda-11`: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt11

    internal val `epgLambda-12`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt12

    internal val `epgLambda-13`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt13

    internal val `epgLambda-14`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt14

    internal val `epgLambda-2`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt2

    internal val `epgLambda-3`: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt3

    internal val `epgLambda-4`: @Composable () -> Unit = ComposableSingletonsLiveEpgScreenKt4

    internal val `epgLambda-5`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt5

    internal val `epgLambda-6`: @Composable BoxScope.() -> Unit = ComposableSingletonsLiveEpgScreenKt6
}
