package com.ralrizo.mertstreamtv.ui.theme

// ---------------- DROPDOWN MENU ITEM MODEL ----------------
// PT: Modelo de item do menu dropdown.
// EN: Dropdown menu item model.
// IT: Modello di voce del menu a tendina.
internal data class SearchDropdownOption(
    val label: String,
    val isSelected: Boolean,
    val onClick: () -> Unit
)
