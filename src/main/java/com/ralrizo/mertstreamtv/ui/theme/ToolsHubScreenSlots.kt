/*
 * Exposes each slot object's instance lambda as a top-level value, so screens can use them as
 * plain properties. Each value refers to the same lambda object its slot holds, copied when this
 * file's properties are initialized.
 */
package com.ralrizo.mertstreamtv.ui.theme

/**
 * The numbered values below carry no description. The descriptive aliases further down map to
 * slots out of numeric order, for example lockedLabelRowCompact is ToolsHubSlot3 while
 * lockedLabelRow is ToolsHubSlot24.
 */
val toolsHubSlot1 = ToolsHubSlot1.instance

val toolsHubSlot2 = ToolsHubSlot2.instance

val toolsHubSlot10 = ToolsHubSlot10.instance

val toolsHubSlot11 = ToolsHubSlot11.instance

val toolsHubSlot12 = ToolsHubSlot12.instance

val toolsHubSlot13 = ToolsHubSlot13.instance

val toolsHubSlot14 = ToolsHubSlot14.instance

val toolsHubSlot15 = ToolsHubSlot15.instance

val toolsHubSlot16 = ToolsHubSlot16.instance

val toolsHubSlot17 = ToolsHubSlot17.instance

val toolsHubSlot18 = ToolsHubSlot18.instance

val toolsHubSlot19 = ToolsHubSlot19.instance

val toolsHubSlot20 = ToolsHubSlot20.instance

val toolsHubSlot21 = ToolsHubSlot21.instance

val toolsHubSlot22 = ToolsHubSlot22.instance

val toolsHubSlot23 = ToolsHubSlot23.instance

/** Kilit simgesi ve kalın metinden oluşan satır. */
val lockedLabelRow = ToolsHubSlot24.instance

/** Soluk, küçük metin. */
val dimmedSmallText = ToolsHubSlot25.instance

/** Button etiketi. */
val buttonBoldText = ToolsHubSlot26.instance

/** Kilit simgesi ve kalın metinden oluşan satır. */
val lockedLabelRowCompact = ToolsHubSlot3.instance

/** Soluk, küçük metin. */
val dimmedText14 = ToolsHubSlot4.instance

/** Boş içerik. */
val emptyRowContent = ToolsHubSlot5.instance

/** TextButton etiketi. */
val textButtonLabel = ToolsHubSlot6.instance

/** Kalın metin. */
val boldTextCenter = ToolsHubSlot7.instance

/** Button etiketi. */
val buttonLabel = ToolsHubSlot8.instance

/** TextButton etiketi. */
val textButtonLabelAlt = ToolsHubSlot9.instance
