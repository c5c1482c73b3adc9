package com.ralrizo.mertstreamtv.home

/** Bir logonun stili: isteğe bağlı düz arka plan rengi (null = yok) +
 *  iç boşluk (sol/üst/sağ/alt). */
class LogoStyle(val solidBg: Int?, val left: Float, val top: Float, val right: Float, val bottom: Float)
