/*
 * Declares a class that holds no state and defines no members.
 */
package com.ralrizo.mertstreamtv.utils

class RecommendationEngine {
}
