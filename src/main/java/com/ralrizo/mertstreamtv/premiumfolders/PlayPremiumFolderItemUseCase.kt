/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.ralrizo.mertstreamtv.premiumfolders

class PlayPremiumFolderItemUseCase
