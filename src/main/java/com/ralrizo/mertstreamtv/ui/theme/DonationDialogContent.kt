/*
 * Body of the donation dialog: a short description, one focusable button per fixed product ID,
 * then a status line chosen by purchaseState. Prices are read from productDetails by product ID. A
 * click hands only that ID to onPurchase. Whether a spinner, a thanks line or an error line
 * follows the buttons depends only on purchaseState, so the caller updates it after each purchase
 * step.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.billingclient.api.ProductDetails
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager

@Composable
fun DonationDialogContent(
    purchaseState: BillingManager.PurchaseState,
    productDetails: Map<String, ProductDetails>,
    onPurchase: (String) -> Unit
) {
    // Serenity fills the focused tier and colours the spinner and thanks text, so they share one
    // accent.
    val themeColor = Serenity

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = AppStrings.composeString(R.string.donation_desc),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Paketleri düz bir liste içinde ve tek tıkla açılacak şekilde sunuyoruz
        val packages = listOf(
            "donation_coffee_small" to AppStrings.composeString(R.string.donation_coffee),
            "donation_coffee_medium" to AppStrings.composeString(R.string.donation_coffee_medium),
            "donation_coffee_large" to AppStrings.composeString(R.string.donation_coffee_large),
            "premium_features_unlock" to AppStrings.composeString(R.string.donation_lifetime)
        )

        // The list order is both the on-screen order and the D-pad focus order, and each ID is
        // looked up as a key in productDetails.
        packages.forEach { (productId, title) ->
            val details = productDetails[productId]
            // If the ID is missing from productDetails or has no one-time offer, the price shows
            // "..." but the button is still clickable, so onPurchase can receive an ID that has no
            // details.
            val price = details?.oneTimePurchaseOfferDetails?.formattedPrice ?: "..."

            // This remember is tied to its position in the loop, so each tier keeps its own source
            // only while the four-entry list stays in a fixed order.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            // Focus drives a scale change from 1 to 1.05 and a colour swap: the focused tier gets
            // a Serenity fill with black text, and the others get 5% white with white text.
            val scale by animateFloatAsState(if (isFocused) 1.05f else 1f, label = "tierScale")

            // The same interactionSource goes to focusable and to Surface, so the focus state
            // collected above belongs to this button.
            Surface(
                onClick = { onPurchase(productId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .scale(scale)
                    .focusable(interactionSource = interactionSource),
                shape = RoundedCornerShape(10.dp),
                color = if (isFocused) themeColor else Color.White.copy(alpha = 0.05f),
                contentColor = if (isFocused) Color.Black else Color.White,
                interactionSource = interactionSource
            ) {
                DonationTierRow(title, price)
            }
        }

        // The state checks are separate ifs, so a state that matches none of them adds nothing
        // below the tiers.
        if (purchaseState is BillingManager.PurchaseState.Loading) {
            Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = themeColor)
            }
        }
        
        if (purchaseState is BillingManager.PurchaseState.Success) {
            Text(
                text = AppStrings.composeString(R.string.donation_thanks),
                color = themeColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // purchaseState.message is passed as the only format argument of the
        // pin_verification_failed string and shown in red.
        if (purchaseState is BillingManager.PurchaseState.Error) {
            Text(
                text = AppStrings.composeStringWithArgs(R.string.pin_verification_failed, arrayOf(purchaseState.message)),
                color = Color.Red,
                fontSize = 12.sp
            )
        }
    }
}
