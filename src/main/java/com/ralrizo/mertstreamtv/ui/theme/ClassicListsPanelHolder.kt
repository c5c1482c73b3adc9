package com.ralrizo.mertstreamtv.ui.theme

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// ============================================================
//  Panel görünümlerini tutan sınıf
// ============================================================
class ClassicListsPanelHolder(
    root         : LinearLayout,
    titleView    : TextView,
    subtitleView : TextView,
    val progressBar  : ProgressBar,
    val recyclerView : RecyclerView,
)
