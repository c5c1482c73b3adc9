/*
 * Builds a fixed set of ComposableLambda wrappers for the settings screen and exposes each one as
 * a static field of the class named ComposableSingletons$SettingsScreenKt. The \$ escape stops
 * Kotlin from reading that name as a string template. Every property passes
 * composableLambdaInstance a key, the tracked flag false and the shared INSTANCE of its numbered
 * object, then keeps the returned wrapper for the life of the process. Reading any one field loads
 * the class, which runs all 79 initializers at once, top to bottom. The properties share no state
 * and no initializer reads another, so callers need no particular order beyond that first load.
 */
@file:JvmName("ComposableSingletons\$SettingsScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas of the settings screen, each with its fixed composition key.

@JvmField
val settingsScreenLambda1: ComposableLambda =
    composableLambdaInstance(769175454, false, `ComposableSingletons$SettingsScreenKt$1`.INSTANCE)

@JvmField
val settingsScreenLambda12: ComposableLambda =
    composableLambdaInstance(-1769258934, false, `ComposableSingletons$SettingsScreenKt$12`.INSTANCE)

/**
 * The false second argument is composableLambdaInstance's tracked flag. Untracked, the wrapper
 * records none of the composition scopes that invoke it, which suits a block that is fixed here
 * and never replaced.
 */
@JvmField
val settingsScreenLambda23: ComposableLambda =
    composableLambdaInstance(-867998033, false, `ComposableSingletons$SettingsScreenKt$23`.INSTANCE)

/**
 * The first argument is the key the runtime opens this lambda's group with when it runs. Editing a
 * key, or copying one onto another property, changes how existing composition is matched to this
 * content, so change a key only together with the block it belongs to.
 */
@JvmField
val settingsScreenLambda34: ComposableLambda =
    composableLambdaInstance(1391924518, false, `ComposableSingletons$SettingsScreenKt$34`.INSTANCE)

@JvmField
val settingsScreenLambda45: ComposableLambda =
    composableLambdaInstance(-834828419, false, `ComposableSingletons$SettingsScreenKt$45`.INSTANCE)

/**
 * Each block is the single INSTANCE of its numbered object, so the wrapper holds one reused object
 * and never creates a new lambda when it is used.
 */
@JvmField
val settingsScreenLambda56: ComposableLambda =
    composableLambdaInstance(1856135004, false, `ComposableSingletons$SettingsScreenKt$56`.INSTANCE)

@JvmField
val settingsScreenLambda67: ComposableLambda =
    composableLambdaInstance(1934256093, false, `ComposableSingletons$SettingsScreenKt$67`.INSTANCE)

@JvmField
val settingsScreenLambda78: ComposableLambda =
    composableLambdaInstance(252131131, false, `ComposableSingletons$SettingsScreenKt$78`.INSTANCE)

/**
 * lambda79 ends the opening run, which takes every eleventh number: 1, 12, 23, 34, 45, 56, 67, 78,
 * then 79. Search for a property by name rather than expecting numeric order.
 */
@JvmField
val settingsScreenLambda79: ComposableLambda =
    composableLambdaInstance(330252220, false, `ComposableSingletons$SettingsScreenKt$79`.INSTANCE)

/**
 * From here the names rise from 2, and any number already declared in the opening run is skipped.
 * Each of the 79 names therefore still occurs exactly once.
 */
@JvmField
val settingsScreenLambda2: ComposableLambda =
    composableLambdaInstance(-1351872742, false, `ComposableSingletons$SettingsScreenKt$2`.INSTANCE)

@JvmField
val settingsScreenLambda3: ComposableLambda =
    composableLambdaInstance(-1273751653, false, `ComposableSingletons$SettingsScreenKt$3`.INSTANCE)

/**
 * No initializer reads another property, so reordering these declarations changes no stored value.
 * Only the point at which each wrapper is created moves, and all of them are created during the
 * same class load.
 */
@JvmField
val settingsScreenLambda4: ComposableLambda =
    composableLambdaInstance(209751773, false, `ComposableSingletons$SettingsScreenKt$4`.INSTANCE)

@JvmField
val settingsScreenLambda5: ComposableLambda =
    composableLambdaInstance(-566381320, false, `ComposableSingletons$SettingsScreenKt$5`.INSTANCE)

@JvmField
val settingsScreenLambda6: ComposableLambda =
    composableLambdaInstance(-297171656, false, `ComposableSingletons$SettingsScreenKt$6`.INSTANCE)

@JvmField
val settingsScreenLambda7: ComposableLambda =
    composableLambdaInstance(2124582103, false, `ComposableSingletons$SettingsScreenKt$7`.INSTANCE)

@JvmField
val settingsScreenLambda8: ComposableLambda =
    composableLambdaInstance(-1901175529, false, `ComposableSingletons$SettingsScreenKt$8`.INSTANCE)

@JvmField
val settingsScreenLambda9: ComposableLambda =
    composableLambdaInstance(789787894, false, `ComposableSingletons$SettingsScreenKt$9`.INSTANCE)

@JvmField
val settingsScreenLambda10: ComposableLambda =
    composableLambdaInstance(-1083425643, false, `ComposableSingletons$SettingsScreenKt$10`.INSTANCE)

@JvmField
val settingsScreenLambda11: ComposableLambda =
    composableLambdaInstance(-814215979, false, `ComposableSingletons$SettingsScreenKt$11`.INSTANCE)

/**
 * lambda13 follows lambda11 because lambda12 is already declared second in the file.
 */
@JvmField
val settingsScreenLambda13: ComposableLambda =
    composableLambdaInstance(1607537780, false, `ComposableSingletons$SettingsScreenKt$13`.INSTANCE)

@JvmField
val settingsScreenLambda14: ComposableLambda =
    composableLambdaInstance(1876747444, false, `ComposableSingletons$SettingsScreenKt$14`.INSTANCE)

/**
 * Keys are plain Int constants whose size and sign follow neither the property number nor the
 * declaration order. For example, 3533907 here sits between values spread over the whole Int
 * range, and negative keys are just as valid as positive ones.
 */
@JvmField
val settingsScreenLambda15: ComposableLambda =
    composableLambdaInstance(3533907, false, `ComposableSingletons$SettingsScreenKt$15`.INSTANCE)

@JvmField
val settingsScreenLambda16: ComposableLambda =
    composableLambdaInstance(-824336873, false, `ComposableSingletons$SettingsScreenKt$16`.INSTANCE)

@JvmField
val settingsScreenLambda17: ComposableLambda =
    composableLambdaInstance(-1600469966, false, `ComposableSingletons$SettingsScreenKt$17`.INSTANCE)

@JvmField
val settingsScreenLambda18: ComposableLambda =
    composableLambdaInstance(-1331260302, false, `ComposableSingletons$SettingsScreenKt$18`.INSTANCE)

@JvmField
val settingsScreenLambda19: ComposableLambda =
    composableLambdaInstance(1090493457, false, `ComposableSingletons$SettingsScreenKt$19`.INSTANCE)

@JvmField
val settingsScreenLambda20: ComposableLambda =
    composableLambdaInstance(1359703121, false, `ComposableSingletons$SettingsScreenKt$20`.INSTANCE)

@JvmField
val settingsScreenLambda21: ComposableLambda =
    composableLambdaInstance(-513510416, false, `ComposableSingletons$SettingsScreenKt$21`.INSTANCE)

@JvmField
val settingsScreenLambda22: ComposableLambda =
    composableLambdaInstance(-1341381196, false, `ComposableSingletons$SettingsScreenKt$22`.INSTANCE)

/**
 * Numbering jumps from 22 to 24 here because lambda23 is declared third in the file.
 */
@JvmField
val settingsScreenLambda24: ComposableLambda =
    composableLambdaInstance(-244300752, false, `ComposableSingletons$SettingsScreenKt$24`.INSTANCE)

@JvmField
val settingsScreenLambda25: ComposableLambda =
    composableLambdaInstance(-1172647590, false, `ComposableSingletons$SettingsScreenKt$25`.INSTANCE)

@JvmField
val settingsScreenLambda26: ComposableLambda =
    composableLambdaInstance(1518315833, false, `ComposableSingletons$SettingsScreenKt$26`.INSTANCE)

@JvmField
val settingsScreenLambda27: ComposableLambda =
    composableLambdaInstance(-85688040, false, `ComposableSingletons$SettingsScreenKt$27`.INSTANCE)

@JvmField
val settingsScreenLambda28: ComposableLambda =
    composableLambdaInstance(-1958901577, false, `ComposableSingletons$SettingsScreenKt$28`.INSTANCE)

@JvmField
val settingsScreenLambda29: ComposableLambda =
    composableLambdaInstance(-1689691913, false, `ComposableSingletons$SettingsScreenKt$29`.INSTANCE)

@JvmField
val settingsScreenLambda30: ComposableLambda =
    composableLambdaInstance(126700165, false, `ComposableSingletons$SettingsScreenKt$30`.INSTANCE)

@JvmField
val settingsScreenLambda31: ComposableLambda =
    composableLambdaInstance(1970400961, false, `ComposableSingletons$SettingsScreenKt$31`.INSTANCE)

@JvmField
val settingsScreenLambda32: ComposableLambda =
    composableLambdaInstance(1754309685, false, `ComposableSingletons$SettingsScreenKt$32`.INSTANCE)

@JvmField
val settingsScreenLambda33: ComposableLambda =
    composableLambdaInstance(-605486353, false, `ComposableSingletons$SettingsScreenKt$33`.INSTANCE)

/**
 * Numbering jumps from 33 to 35 here because lambda34 is already declared near the top.
 */
@JvmField
val settingsScreenLambda35: ComposableLambda =
    composableLambdaInstance(-2138686351, false, `ComposableSingletons$SettingsScreenKt$35`.INSTANCE)

@JvmField
val settingsScreenLambda36: ComposableLambda =
    composableLambdaInstance(-1112765586, false, `ComposableSingletons$SettingsScreenKt$36`.INSTANCE)

@JvmField
val settingsScreenLambda37: ComposableLambda =
    composableLambdaInstance(-1637441772, false, `ComposableSingletons$SettingsScreenKt$37`.INSTANCE)

@JvmField
val settingsScreenLambda38: ComposableLambda =
    composableLambdaInstance(297729486, false, `ComposableSingletons$SettingsScreenKt$38`.INSTANCE)

@JvmField
val settingsScreenLambda39: ComposableLambda =
    composableLambdaInstance(1019017553, false, `ComposableSingletons$SettingsScreenKt$39`.INSTANCE)

@JvmField
val settingsScreenLambda40: ComposableLambda =
    composableLambdaInstance(-2047382443, false, `ComposableSingletons$SettingsScreenKt$40`.INSTANCE)

@JvmField
val settingsScreenLambda41: ComposableLambda =
    composableLambdaInstance(-666498794, false, `ComposableSingletons$SettingsScreenKt$41`.INSTANCE)

@JvmField
val settingsScreenLambda42: ComposableLambda =
    composableLambdaInstance(-1885029586, false, `ComposableSingletons$SettingsScreenKt$42`.INSTANCE)

@JvmField
val settingsScreenLambda43: ComposableLambda =
    composableLambdaInstance(-504145937, false, `ComposableSingletons$SettingsScreenKt$43`.INSTANCE)

@JvmField
val settingsScreenLambda44: ComposableLambda =
    composableLambdaInstance(-350110355, false, `ComposableSingletons$SettingsScreenKt$44`.INSTANCE)

/**
 * Numbering jumps from 44 to 46 here because lambda45 belongs to the opening run.
 */
@JvmField
val settingsScreenLambda46: ComposableLambda =
    composableLambdaInstance(-1121167978, false, `ComposableSingletons$SettingsScreenKt$46`.INSTANCE)

@JvmField
val settingsScreenLambda47: ComposableLambda =
    composableLambdaInstance(-734225933, false, `ComposableSingletons$SettingsScreenKt$47`.INSTANCE)

@JvmField
val settingsScreenLambda48: ComposableLambda =
    composableLambdaInstance(-1713138322, false, `ComposableSingletons$SettingsScreenKt$48`.INSTANCE)

@JvmField
val settingsScreenLambda49: ComposableLambda =
    composableLambdaInstance(168989906, false, `ComposableSingletons$SettingsScreenKt$49`.INSTANCE)

@JvmField
val settingsScreenLambda50: ComposableLambda =
    composableLambdaInstance(723277515, false, `ComposableSingletons$SettingsScreenKt$50`.INSTANCE)

@JvmField
val settingsScreenLambda51: ComposableLambda =
    composableLambdaInstance(570961166, false, `ComposableSingletons$SettingsScreenKt$51`.INSTANCE)

@JvmField
val settingsScreenLambda52: ComposableLambda =
    composableLambdaInstance(418644817, false, `ComposableSingletons$SettingsScreenKt$52`.INSTANCE)

@JvmField
val settingsScreenLambda53: ComposableLambda =
    composableLambdaInstance(-1469518065, false, `ComposableSingletons$SettingsScreenKt$53`.INSTANCE)

@JvmField
val settingsScreenLambda54: ComposableLambda =
    composableLambdaInstance(1072205745, false, `ComposableSingletons$SettingsScreenKt$54`.INSTANCE)

@JvmField
val settingsScreenLambda55: ComposableLambda =
    composableLambdaInstance(245609705, false, `ComposableSingletons$SettingsScreenKt$55`.INSTANCE)

/**
 * Numbering jumps from 55 to 57 here because lambda56 is declared sixth in the file.
 */
@JvmField
val settingsScreenLambda57: ComposableLambda =
    composableLambdaInstance(-232058105, false, `ComposableSingletons$SettingsScreenKt$57`.INSTANCE)

@JvmField
val settingsScreenLambda58: ComposableLambda =
    composableLambdaInstance(-1917574452, false, `ComposableSingletons$SettingsScreenKt$58`.INSTANCE)

@JvmField
val settingsScreenLambda59: ComposableLambda =
    composableLambdaInstance(-1416329873, false, `ComposableSingletons$SettingsScreenKt$59`.INSTANCE)

@JvmField
val settingsScreenLambda60: ComposableLambda =
    composableLambdaInstance(89346241, false, `ComposableSingletons$SettingsScreenKt$60`.INSTANCE)

@JvmField
val settingsScreenLambda61: ComposableLambda =
    composableLambdaInstance(-513114034, false, `ComposableSingletons$SettingsScreenKt$61`.INSTANCE)

@JvmField
val settingsScreenLambda62: ComposableLambda =
    composableLambdaInstance(-263459123, false, `ComposableSingletons$SettingsScreenKt$62`.INSTANCE)

@JvmField
val settingsScreenLambda63: ComposableLambda =
    composableLambdaInstance(-238334870, false, `ComposableSingletons$SettingsScreenKt$63`.INSTANCE)

@JvmField
val settingsScreenLambda64: ComposableLambda =
    composableLambdaInstance(1001271510, false, `ComposableSingletons$SettingsScreenKt$64`.INSTANCE)

@JvmField
val settingsScreenLambda65: ComposableLambda =
    composableLambdaInstance(-871942027, false, `ComposableSingletons$SettingsScreenKt$65`.INSTANCE)

@JvmField
val settingsScreenLambda66: ComposableLambda =
    composableLambdaInstance(-1842338743, false, `ComposableSingletons$SettingsScreenKt$66`.INSTANCE)

/**
 * Numbering jumps from 66 to 68 here because lambda67 is declared seventh in the file.
 */
@JvmField
val settingsScreenLambda68: ComposableLambda =
    composableLambdaInstance(-602732363, false, `ComposableSingletons$SettingsScreenKt$68`.INSTANCE)

@JvmField
val settingsScreenLambda69: ComposableLambda =
    composableLambdaInstance(1819021396, false, `ComposableSingletons$SettingsScreenKt$69`.INSTANCE)

@JvmField
val settingsScreenLambda70: ComposableLambda =
    composableLambdaInstance(2088231060, false, `ComposableSingletons$SettingsScreenKt$70`.INSTANCE)

@JvmField
val settingsScreenLambda71: ComposableLambda =
    composableLambdaInstance(-1914502140, false, `ComposableSingletons$SettingsScreenKt$71`.INSTANCE)

@JvmField
val settingsScreenLambda72: ComposableLambda =
    composableLambdaInstance(930967047, false, `ComposableSingletons$SettingsScreenKt$72`.INSTANCE)

@JvmField
val settingsScreenLambda73: ComposableLambda =
    composableLambdaInstance(1879456776, false, `ComposableSingletons$SettingsScreenKt$73`.INSTANCE)

@JvmField
val settingsScreenLambda74: ComposableLambda =
    composableLambdaInstance(328397322, false, `ComposableSingletons$SettingsScreenKt$74`.INSTANCE)

@JvmField
val settingsScreenLambda75: ComposableLambda =
    composableLambdaInstance(2135835009, false, `ComposableSingletons$SettingsScreenKt$75`.INSTANCE)

@JvmField
val settingsScreenLambda76: ComposableLambda =
    composableLambdaInstance(1194232758, false, `ComposableSingletons$SettingsScreenKt$76`.INSTANCE)

/**
 * lambda77 is the last declaration. The two higher names, lambda78 and lambda79, sit at the end of
 * the opening run, so the file defines the full range from 1 to 79.
 */
@JvmField
val settingsScreenLambda77: ComposableLambda =
    composableLambdaInstance(-1435903876, false, `ComposableSingletons$SettingsScreenKt$77`.INSTANCE)
