/*
 * The default actions of the home cards: the poster card, the channel tile, the platforms strip
 * and the info card. unnamed.DefaultValueProvider hands them out as kinds 8 to 11, for a card that
 * is given no action of its own; such a card does nothing, as kind 2's action does.
 */
package com.ralrizo.mertstreamtv.home

fun onPosterCardAction() = Unit

fun channelTileClickHandler() = Unit

fun onPlatformsStripAction() = Unit

fun onInfoCardAction() = Unit
