/*
 * Composable screens for choosing and managing user profiles stored through ProfileManager, built
 * for focus-driven navigation where each clickable element watches its own focus state to restyle
 * itself. ProfileSelectScreen reads the profiles once and hands the chosen one back through
 * onSelected, or calls onManage. ProfileManagementScreen keeps a local copy of the list and opens
 * ProfileEditDialog to add or edit a profile. It writes each change through ProfileManager and
 * then re-reads the list, so the UI always shows what was stored. ActionButton and ToggleRow are
 * shared building blocks, and ProfileAvatar draws the circle used on both screens.
 */
@file:JvmName("ProfileScreensKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

private val Accent: Color get() = AccentColor
private val ScreenBackground = Color(0xFF0B0F18)

/** Background colors for the avatars, indexed by Profile.avatar. */
@JvmField internal val avatarColors = listOf(
	Color(0xFF2979FF), Color(0xFFE91E63), Color(0xFFFF9100), Color(0xFF00C853),
	Color(0xFF9C27B0), Color(0xFF00BCD4), Color(0xFFFF5252), Color(0xFFFFC107),
	Color(0xFF3F51B5), Color(0xFF8BC34A),
)

/** Colored circle with the avatar symbol — lightweight avatar (no bitmap file). */
@Composable
fun ProfileAvatar(
	p: ProfileManager.Profile,
	size: Int,
	selected: Boolean = false,
) {
	// The stored index is clamped so a bad value never throws. For example, avatar 12 with ten
	// colors maps to index 9, and -1 maps to 0.
	val color = avatarColors[p.avatar.coerceIn(0, avatarColors.lastIndex)]
	Box(
		modifier = Modifier
			.size(size.dp)
			.clip(CircleShape)
			.background(Brush.radialGradient(listOf(color, color.copy(alpha = 0.55f))))
			.border(if (selected) 4.dp else 0.dp, if (selected) Color.White else Color.Transparent, CircleShape),
		contentAlignment = Alignment.Center,
	) {
		// The symbol index is clamped against AVATARS on its own, independently of the color list
		// above.
		Text(text = ProfileManager.AVATARS[p.avatar.coerceIn(0, ProfileManager.AVATARS.lastIndex)],
			fontSize = (size * 0.45f).sp)
	}
}

/**
 * Profil ekleme / düzenleme dijalogu.
 * onConfirm(name, avatar, isKids, hiddenAccounts); onDelete is null when the profile cannot be deleted.
 */
@Composable
fun ProfileEditDialog(
	profile: ProfileManager.Profile?,
	onDismiss: () -> Unit,
	onConfirm: (name: String, avatar: Int, isKids: Boolean, hiddenAccounts: List<String>) -> Unit,
	onDelete: (() -> Unit)?,
) {
	val context = LocalContext.current
	// remember has no key, so these fields are seeded from profile only when the dialog first
	// enters composition. Edits live only here until Save passes them to onConfirm.
	var name by remember { mutableStateOf(profile?.name ?: "") }
	var avatar by remember { mutableStateOf(profile?.avatar ?: 0) }
	var isKids by remember { mutableStateOf(profile?.isKids ?: false) }
	// The hidden accounts are kept as a set so toggling adds or removes a name without duplicates.
	// The set is turned back into a list on Save.
	var hiddenAccounts by remember { mutableStateOf(profile?.hiddenAccounts?.toSet() ?: setOf<String>()) }
	var showDelete by remember { mutableStateOf(false) }
	var showAccounts by remember { mutableStateOf(false) }
	var showAvatarPicker by remember { mutableStateOf(false) }
	// A new profile has a null id, so only the existing "default" profile gets this treatment. It
	// cannot be deleted and may be saved with a blank name, which displayName then shows as the
	// main screen label.
	val isDefault = profile?.id == "default"
	// The account list is read once per dialog instance, not on every recomposition.
	val accountList = remember { PrefsHelper.getAccounts(context) }

	// Save trims the name. A blank name is silently ignored and the dialog stays open, except for
	// the default profile.
	AlertDialog(
		onDismissRequest = onDismiss,
		title = {
			Text(if (profile == null) AppStrings.composeString(R.string.new_profile) else AppStrings.composeString(R.string.edit_profile),
				color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
		},
		text = {
			Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
				// Ime
				OutlinedTextField(
					value = name, onValueChange = { name = it }, singleLine = true,
					label = { Text(AppStrings.composeString(R.string.profile_name)) }, modifier = Modifier.fillMaxWidth(),
				)

				// Avatar seçimi
				ToggleRow(AppStrings.composeString(R.string.avatar), "", showAvatarPicker) { showAvatarPicker = it }
				// Each avatar gets one cell, and weight(1f) splits the row width equally. Only the
				// selected cell is filled with its avatar color, clamped the same way as in
				// ProfileAvatar.
				if (showAvatarPicker) {
					Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
						ProfileManager.AVATARS.forEachIndexed { idx, emoji ->
							val sel = avatar == idx
							Box(
								modifier = Modifier
									.weight(1f)
									.height(38.dp)
									.clip(RoundedCornerShape(8.dp))
									.background(if (sel) avatarColors[idx.coerceIn(0, avatarColors.lastIndex)] else Color.White.copy(alpha = 0.06f))
									.clickable { avatar = idx },
								contentAlignment = Alignment.Center,
							) {
								Text(emoji, fontSize = 20.sp)
							}
						}
					}
				}

				// Çocuk profili
				ToggleRow(AppStrings.composeString(R.string.kids_profile), AppStrings.composeString(R.string.kids_hint_short),
					isKids) { isKids = it }

				ToggleRow(AppStrings.composeString(R.string.hide_accounts), "", showAccounts) { showAccounts = it }
				// Each account is keyed by PrefsHelper.accountKey, the key getVisibleAccounts
				// checks in hiddenAccounts.
				if (showAccounts) {
					accountList.forEach { acc ->
						val accountName = PrefsHelper.accountKey(acc)
						val hidden = accountName in hiddenAccounts
						ToggleRow(
							title = acc.name?.ifBlank { null } ?: acc.user,
							subtitle = "",
							checked = hidden,
							onToggle = { hide ->
								hiddenAccounts = if (hide) hiddenAccounts + accountName else hiddenAccounts - accountName
							},
						)
					}
				}

				// The delete button appears only when the caller supplied onDelete and the profile
				// is not the default one.
				if (onDelete != null && !isDefault) {
					ActionButton(AppStrings.composeString(R.string.delete_profile), onClick = { showDelete = true }, primary = true)
				}

				// The confirmation dialog is nested inside the edit dialog. Confirming clears
				// showDelete before calling onDelete, which in turn closes the edit dialog through
				// the caller.
				if (showDelete && onDelete != null)
					AlertDialog(
						onDismissRequest = { showDelete = false },
						title = { Text(AppStrings.composeString(R.string.delete_profile), color = Color.White) },
						text = { Text(AppStrings.composeString(R.string.delete_profile_question), color = Color.White.copy(alpha = 0.8f)) },
						confirmButton = { TextButton(onClick = { showDelete = false; onDelete() }) { Text(AppStrings.composeString(R.string.delete), color = Color.Red) } },
						dismissButton = { TextButton(onClick = { showDelete = false }) { Text(AppStrings.composeString(R.string.cancel), color = Color.Gray) } },
						containerColor = Color(0xFF0D0D12), shape = RoundedCornerShape(12.dp),
					)
			}
		},
		confirmButton = {
			TextButton(onClick = {
				val trimmed = name.trim()
				if (!isDefault && trimmed.isEmpty()) return@TextButton
				onConfirm(trimmed, avatar, isKids, hiddenAccounts.toList())
			}) { Text(AppStrings.composeString(R.string.save), color = Color.White) }
		},
		dismissButton = { TextButton(onClick = onDismiss) { Text(AppStrings.composeString(R.string.cancel), color = Color.Gray) } },
		containerColor = Color(0xFF0D0D12), shape = RoundedCornerShape(16.dp),
	)
}

/**
 * The text itself is the button. Indication is off, so the only visual feedback is the background
 * switching to focusColor and the text turning black while focused.
 */
@Composable
internal fun ActionButton(text: String, onClick: () -> Unit, primary: Boolean = false) {
	val interaction = remember { MutableInteractionSource() }
	val focused by interaction.collectIsFocusedAsState()
	// primary selects the alternate focus color instead of Accent. The delete button in
	// ProfileEditDialog uses it.
	val focusColor = if (primary) Color(0xFFFF5252) else Accent
	Text(
		text,
		modifier = Modifier
			.clip(RoundedCornerShape(12.dp))
			.background(if (focused) focusColor else Color.White.copy(alpha = 0.1f))
			.clickable(interactionSource = interaction, indication = null) { onClick() }
			.padding(horizontal = 22.dp, vertical = 12.dp),
		color = if (focused) Color.Black else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
	)
}

/** Profil seçim ekranı. */
@Composable
fun ProfileSelectScreen(onManage: () -> Unit, onSelected: (ProfileManager.Profile) -> Unit) {
	val context = LocalContext.current
	// The profiles and the active id are read once when the screen enters composition. Changes
	// made elsewhere show up only after the screen is recreated.
	val profiles = remember { ProfileManager.getProfiles(context) }
	val activeId = remember { ProfileManager.getActiveId(context) }
	val reqFirst = remember { FocusRequester() }
	// Runs once and moves focus to the first card so D-pad navigation has a starting point.
	// reqFirst is attached only to index 0, once the row has composed it.
	LaunchedEffect(Unit) { repeat(20) { kotlinx.coroutines.delay(50); if (runCatching { reqFirst.requestFocus() }.isSuccess) return@LaunchedEffect } }
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(Brush.verticalGradient(listOf(Color(0xFF0B0F18), Color(0xFF050507)))),
		contentAlignment = Alignment.Center,
	) {
		Column(horizontalAlignment = Alignment.CenterHorizontally) {
			Text(AppStrings.composeString(R.string.profile_select_title), color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
			Spacer(Modifier.height(40.dp))
			LazyRow(
				contentPadding = PaddingValues(horizontal = 40.dp),
				horizontalArrangement = Arrangement.spacedBy(28.dp),
			) {
				itemsIndexed(profiles) { index, profile ->
					val interaction = remember { MutableInteractionSource() }
					val focused by interaction.collectIsFocusedAsState()
					Column(
						modifier = (if (index == 0) Modifier.focusRequester(reqFirst) else Modifier)
							.clickable(interactionSource = interaction, indication = null) {
								ProfileManager.setActive(context, profile.id)
								onSelected(profile)
							},
						horizontalAlignment = Alignment.CenterHorizontally,
					) {
						// The card that currently holds focus gets the white ring through
						// selected.
						ProfileAvatar(profile, 120, selected = focused)
						Spacer(Modifier.height(12.dp))
						// The active profile's name is tinted with Accent, so it can be spotted
						// even when it is not focused.
						Text(displayName(profile),
							color = if (profile.id == activeId) Accent else Color.White, fontSize = 16.sp)
					}
				}
			}
			Spacer(Modifier.height(48.dp))
			ActionButton(AppStrings.composeString(R.string.manage_profiles), onClick = onManage)
		}
	}
}

/**
 * A blank name, such as "" or "  ", is replaced by the main_screen string. Any other name is shown
 * as is.
 */
@Composable
internal fun displayName(p: ProfileManager.Profile): String =
	if (p.name.isBlank()) AppStrings.composeString(R.string.main_screen) else p.name

/** One profile row of the management list: avatar and name, lit while focused; [modifier] adds focus links. */
@Composable
internal fun ProfileListRow(p: ProfileManager.Profile, modifier: Modifier, onClick: () -> Unit) {
	val interaction = remember { MutableInteractionSource() }
	val focused by interaction.collectIsFocusedAsState()
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clip(RoundedCornerShape(10.dp))
			.background(Color.White.copy(alpha = if (focused) 0.18f else 0.06f))
			.then(modifier)
			.clickable(interactionSource = interaction, indication = null, onClick = onClick)
			.padding(horizontal = 12.dp, vertical = 8.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		ProfileAvatar(p, 44, selected = focused)
		Spacer(Modifier.width(12.dp))
		Text(displayName(p), color = Color.White, fontSize = 16.sp)
	}
}

/** Profil yönetim ekranı. */
@Composable
fun ProfileManagementScreen(onBack: () -> Unit) {
	val context = LocalContext.current
	// The list is held as state and reassigned from ProfileManager after every write, which makes
	// the LazyColumn recompose with the stored data.
	var profiles by remember { mutableStateOf(ProfileManager.getProfiles(context)) }
	// A non-null editing opens the dialog for that profile, while showAdd opens an empty one. Both
	// are cleared when their dialog closes.
	var editing by remember { mutableStateOf<ProfileManager.Profile?>(null) }
	var showAdd by remember { mutableStateOf(false) }
	var askOnStart by remember { mutableStateOf(ProfileManager.isAskOnStart(context)) }
	// When a dialog closes, focus goes back to the entry that opened it: the edited profile's row,
	// or Add profile (also after a delete).
	var returnId by remember { mutableStateOf<String?>(null) }
	val rowFocus = remember { FocusRequester() }
	val addFocus = remember { FocusRequester() }
	val dialogOpen = showAdd || editing != null
	var dialogWasOpen by remember { mutableStateOf(false) }
	LaunchedEffect(dialogOpen) {
		if (dialogOpen) dialogWasOpen = true
		else if (dialogWasOpen) requestFocusAfterDelay(if (profiles.any { it.id == returnId }) rowFocus else addFocus)
	}

	// System back is intercepted here and forwarded to onBack instead of the default handling.
	BackHandler { onBack() }

	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(ScreenBackground)
			.padding(horizontal = 56.dp, vertical = 36.dp),
	) {
		Text(AppStrings.composeString(R.string.manage_profiles), color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
		Spacer(modifier = Modifier.height(20.dp))

		// weight(1f) makes the list take the height left below the title, so long lists scroll
		// inside it.
		LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
			items(profiles) { p ->
				ProfileListRow(
					p,
					Modifier
						.then(if (p.id == returnId) Modifier.focusRequester(rowFocus) else Modifier)
						// Add profile is narrower than the rows, so Down from the last row names it;
						// the nearest-centre search would pass it by.
						.then(if (p == profiles.last()) Modifier.focusProperties { down = addFocus } else Modifier),
				) { editing = p; returnId = p.id }
			}
			item {
				Box(Modifier.focusRequester(addFocus)) {
					ActionButton(AppStrings.composeString(R.string.add_profile), onClick = { showAdd = true; returnId = null })
				}
			}
			// App başladığında profil seçim ekranını sor
			item {
				// Up returns to Add profile, as Down from the last row reaches it.
				Box(Modifier.focusProperties { up = addFocus }) {
					ToggleRow(AppStrings.composeString(R.string.ask_on_startup), "", askOnStart) {
						// The preference is written first, and then the local state is updated so
						// the check mark follows.
						ProfileManager.setAskOnStart(context, it); askOnStart = it
					}
				}
			}
		}
	}

	// Dialogs
	if (showAdd) ProfileEditDialog(null, { showAdd = false }, { n, a, k, hidden ->
		val added = ProfileManager.addProfile(context, n, a, k)
		if (hidden.isNotEmpty()) ProfileManager.updateProfile(context, added.copy(hiddenAccounts = hidden))
		// After adding, the dialog closes and the list is reloaded so the new profile appears.
		showAdd = false
		profiles = ProfileManager.getProfiles(context)
	}, null)

	// Copying editing into a local val allows the smart cast. It also gives the lambdas a fixed
	// profile even after editing is reset to null.
	val current = editing
	if (current != null) {
		ProfileEditDialog(current, { editing = null }, { n, a, k, hidden ->
			ProfileManager.updateProfile(context, current.copy(name = n, avatar = a, isKids = k, hiddenAccounts = hidden))
			editing = null
			profiles = ProfileManager.getProfiles(context)
		}, if (current.id != "default") {
			{
				// Delete is only offered for non-default profiles. It filters the profile out by
				// id, and if it was the active one, the active id falls back to "default" so it
				// never points at a removed profile.
				ProfileManager.deleteProfile(context, current.id)
				editing = null
				profiles = ProfileManager.getProfiles(context)
			}
		} else null)
	}
}

@Composable
internal fun ToggleRow(title: String, subtitle: String, checked: Boolean, onToggle: (Boolean) -> Unit) {
	// The whole row is clickable and calls onToggle with the flipped value. The caller owns the
	// checked state and must pass the new value back in for the mark to change.
	val interaction = remember { MutableInteractionSource() }
	val focused by interaction.collectIsFocusedAsState()
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clip(RoundedCornerShape(10.dp))
			.background(if (focused) Accent.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f))
			.clickable(interactionSource = interaction, indication = null) { onToggle(!checked) }
			.padding(horizontal = 12.dp, vertical = 10.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Column(modifier = Modifier.weight(1f)) {
			Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium,
				maxLines = 1, overflow = TextOverflow.Ellipsis)
			// The subtitle line is left out entirely when empty, so rows without one stay compact.
			if (subtitle.isNotEmpty()) Text(subtitle, color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
		}
		// The trailing glyph is a check mark in Accent when on and a faded dash when off.
		Text(if (checked) "\u2713" else "\u2013", color = if (checked) Accent else Color.White.copy(alpha = 0.35f),
			fontSize = 18.sp, fontWeight = FontWeight.Bold)
	}
}
