/*
 * Shows a screen that fetches a category list once through the supplied suspend loader and draws
 * each category as a round button inside a scaffold with a two-line title bar and a search action.
 * The loaded list lives in remembered Compose state, so assigning it recomposes the button column;
 * until the loader returns, the column stays empty. Each button's label comes from
 * CategoryNetflixCard, which keeps its own visibility flag and shows the name only after a short
 * delay.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryScreen(loadCategories: suspend () -> List<Category>) {
    // Starts empty, so the first frames show no buttons; remember keeps the list across
    // recompositions but not after the screen leaves composition, after which the effect loads it
    // again.
    var categories by remember { mutableStateOf<List<Category>>(emptyList()) }

    // Keyed on Unit, so the effect runs once per entry into composition and is cancelled if the
    // screen leaves it, dropping any pending result; exceptions from the loader are not caught
    // here.
    LaunchedEffect(Unit) {
        // Categories are loaded off the main thread
        val serverResponse = withContext(Dispatchers.IO) {
            loadCategories()
        }
        // Runs back on the effect's own context after withContext returns, replacing the whole
        // list at once, which recomposes the column below.
        categories = serverResponse
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column {
                            Text(
                                text = AppStrings.composeString(R.string.home_connected),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.5.sp
                            )
                            Text(
                                text = stringResource(id = R.string.adapter_24de0),
                                color = Color.LightGray,
                                fontSize = 10.sp,
                            )
                        }
                    }
                },
                actions = {
                    CommonIconButton(icon = Icons.Default.Search)
                    Spacer(Modifier.width(16.dp))
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = deepGrayColor
                )
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .padding(padding)
                .background(color = deepGrayColor, shape = RectangleShape),
        ) {
            // A Column with a vertical scroll modifier composes every category at once, and entries
            // past the screen height are reached by scrolling.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                categories.forEach { category ->
                    Button(
                        onClick = {},
                        colors = ButtonDefaults.buttonColors(
                            containerColor = themeColorState,
                            contentColor = Color.Black
                        ),
                        shape = CircleShape
                    ) {
                        CategoryNetflixCard(category)
                    }
                }
            }
        }
    }
}

@Composable
fun CategoryNetflixCard(category: Category) {
    var isVisible by remember { mutableStateOf(false) }

    // Reveal the card after a short delay
    LaunchedEffect(category) {
        // Keyed on category, so passing a different category into the same slot restarts the
        // timer, but the flag is already true and the new name shows at once.
        delay(150)
        isVisible = true
    }

    // Until the flag flips, the button has no content and renders at its minimum size.
    if (isVisible) {
        Text(text = category.categoryName)
    }
}
