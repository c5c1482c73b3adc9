/*
 * The task that an account header's click launches once its group was toggled: after 80 ms, as the
 * other header clicks wait, the rows are laid out again from accountGroups (a collapsed group shows
 * only its header) and the clicked header is scrolled back into view and focused. The list's freeze
 * and preview settings and the pending category are kept with it; the task changes none of them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
fun CategoryOpenTask(
    categoryListController: CategoryListController,
    viewModel: LivePlayerViewModel,
    freezeOnChange: Boolean,
    autoStartPreview: Boolean,
    pendingCategory: MutableState<String?>,
    categoryRef: Category
): suspend CoroutineScope.() -> Unit = CategoryExpandTask(viewModel, categoryListController, categoryRef)
