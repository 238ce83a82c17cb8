package com.teltanex

// The design tokens of MainActivity.kt under the lower-case names that the screens read. They live
// in their own file because each pair would otherwise share one JVM getter name.
val brandMain = BrandMain
val newsRed = NewsRed
val neutral7 = Neutral7
val neutral46 = Neutral46
val neutral86 = Neutral86
val neutral93 = Neutral93
val white = White
val knFont = KnFont
val enHeadline = EnHeadline
val enSans = EnSans
val enBody = EnBody
