package com.ralrizo.mertstreamtv.ui.theme

/**
 * PT: Adaptador RecyclerView para a lista de pesquisa. Trata itens de conteúdo e cabeçalhos de grupo.
 * EN: RecyclerView adapter for the search list. Handles content items and group-header separators.
 * IT: Adattatore RecyclerView per la lista di ricerca. Gestisce elementi di contenuto e intestazioni di gruppo.
 */
