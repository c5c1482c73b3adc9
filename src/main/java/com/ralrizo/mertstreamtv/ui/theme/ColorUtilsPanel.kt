/*
 * Declares only an empty private class with no members.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class ColorUtilsPanel
