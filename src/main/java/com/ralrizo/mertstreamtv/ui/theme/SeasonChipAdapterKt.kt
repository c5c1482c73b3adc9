package com.ralrizo.mertstreamtv.ui.theme

/**
 * PT: Adaptador RecyclerView para a lista de temporadas (chips).
 * EN: RecyclerView adapter for the season chip list.
 * IT: Adattatore RecyclerView per l'elenco delle stagioni.
 */
