/*
 * Category management for the active account: for live, movie and series categories, hide or show
 * each one, move it up or down in the saved order (with the arrows, or picked with the move button
 * and then with Up and Down), rename it and lock it behind the parental PIN.
 * Changes are written at once and apply to every list that reads the same settings.
 */
@file:JvmName("CategoryManagementScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun CategoryManagementScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    val types = listOf("live", "vod", "series")
    val typeIndexState = remember { mutableIntStateOf(0) }
    var typeIndex by typeIndexState
    val type = types[typeIndex]
    // The shown order, as MoveCategoryUpAction/MoveCategoryDownAction and CategoryKeyHandler change it.
    val categoriesState = remember(type) { mutableStateOf<List<Category>>(emptyList()) }
    var loading by remember(type) { mutableStateOf(true) }
    var loadError by remember(type) { mutableStateOf<String?>(null) }
    // The category picked with the move button, which Up and Down move until Center, Back or Enter.
    val moving = remember(type) { mutableStateOf<Category?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var hidden by remember(type) { mutableStateOf(PrefsHelper.getHiddenCategoryIds(context, type)) }
    var locked by remember(type) { mutableStateOf(PrefsHelper.getLockedIds(context, type)) }
    var names by remember { mutableStateOf(PrefsHelper.getCustomCategoryNames(context)) }
    var renaming by remember { mutableStateOf<Category?>(null) }
    // The chosen type's tab takes focus on entry, again while the screen has none (the screen that
    // opened this one drops focus when its exit ends).
    val tabFocus = remember { FocusRequester() }
    var screenHasFocus by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        repeat(40) {
            if (!screenHasFocus) runCatching { tabFocus.requestFocus() }
            delay(50)
        }
    }

    LaunchedEffect(type) {
        categoriesState.value = runCatching {
            withContext(Dispatchers.IO) {
                val all = fetchCategories(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), type)
                PrefsHelper.sortCategories(context, type, all)
            }
        }.onFailure { loadError = it.message ?: it.toString() }.getOrDefault(emptyList())
        loading = false
    }

    Column(modifier = Modifier.fillMaxSize().background(BgPrimary).onFocusChanged { screenHasFocus = it.hasFocus }.padding(16.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val labels = listOf(R.string.category_live, R.string.category_movie, R.string.category_series)
            labels.forEachIndexed { index, label ->
                Box(modifier = Modifier.weight(1f)) {
                    DashboardRow(AppStrings.composeString(label), index == typeIndex, if (index == typeIndex) Modifier.focusRequester(tabFocus) else Modifier) { typeIndex = index }
                }
            }
        }
        val list = categoriesState.value
        if (loading) {
            CircularProgressIndicator(color = AccentColor, modifier = Modifier.padding(24.dp))
        } else if (loadError != null) {
            Text(loadError ?: "", color = Color.White, fontSize = 15.sp, modifier = Modifier.padding(24.dp))
        } else {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(list.size, key = { list[it].categoryId }) { index ->
                    val category = list[index]
                    val id = category.categoryId
                    val isMoving = moving.value?.categoryId == id
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(BgSurface).padding(horizontal = 12.dp)
                            .then(if (isMoving) Modifier.onKeyEvent(CategoryKeyHandler(index, context, types, scope, categoriesState, typeIndexState, listState, moving)) else Modifier),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            names[id] ?: category.categoryName,
                            color = if (id in hidden) Color.Gray else Color.White,
                            fontWeight = FontWeight.SemiBold, fontSize = 15.sp, maxLines = 1,
                            modifier = Modifier.weight(1f)
                        )
                        CategoryActionButton(if (id in hidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, AppStrings.composeString(R.string.hide)) {
                            hidden = if (id in hidden) hidden - id else hidden + id
                            PrefsHelper.setHiddenCategoryIds(context, type, hidden)
                        }
                        CategoryActionButton(Icons.Filled.SwapVert, AppStrings.composeString(R.string.movemode), if (isMoving) Color.Yellow else Color.White) {
                            moving.value = if (isMoving) null else category
                        }
                        CategoryActionButton(Icons.Filled.ArrowUpward, AppStrings.composeString(R.string.move_up), onClick = MoveCategoryUpAction(index, context, types, scope, categoriesState, typeIndexState, listState))
                        CategoryActionButton(Icons.Filled.ArrowDownward, AppStrings.composeString(R.string.move_down), onClick = MoveCategoryDownAction(index, context, types, scope, categoriesState, typeIndexState, listState))
                        CategoryActionButton(Icons.Filled.Edit, AppStrings.composeString(R.string.edit)) { renaming = category }
                        CategoryActionButton(if (id in locked) Icons.Filled.Lock else Icons.Filled.LockOpen, AppStrings.composeString(R.string.parental_lock_title), if (id in locked) LockedColor else Color.White) {
                            locked = if (id in locked) locked - id else locked + id
                            PrefsHelper.setLockedIds(context, type, locked, null)
                        }
                    }
                }
            }
        }
    }

    val target = renaming
    if (target != null) {
        var text by remember(target) { mutableStateOf(names[target.categoryId] ?: target.categoryName) }
        AlertDialog(
            onDismissRequest = { renaming = null },
            title = { Text(AppStrings.composeString(R.string.category_name)) },
            text = { OutlinedTextField(value = text, onValueChange = { text = it }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    names = renameCategory(context, target.categoryId, text.trim().takeIf { it.isNotEmpty() && it != target.categoryName })
                    renaming = null
                }) { Text(AppStrings.composeString(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { renaming = null }) { Text(AppStrings.composeString(R.string.cancel)) } }
        )
    }
}

/** An icon button that turns white with a dark icon while it has focus, so the remote shows where it is. */
@Composable
internal fun CategoryActionButton(icon: ImageVector, description: String?, tint: Color = Color.White, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    IconButton(onClick = onClick, interactionSource = source, modifier = modifier.clip(CircleShape).background(if (focused) Color.White else Color.Transparent)) {
        Icon(icon, description, tint = if (focused) Color.Black else tint)
    }
}

/** Stores a custom name for a category (null removes it) and returns the new name map. */
internal fun renameCategory(context: Context, categoryId: String, name: String?): Map<String, String> {
    val names = PrefsHelper.getCustomCategoryNames(context).toMutableMap()
    if (name == null) names.remove(categoryId) else names[categoryId] = name
    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
        .putString("cat_names_${PrefsHelper.getProfileScopedKey(context, null)}", Gson().toJson(names)).apply()
    return names
}
