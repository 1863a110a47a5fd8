/*
 * Groups fixed colour values into one top-level object and nested objects by category. Each colour
 * is built once as a java.awt.Color and kept only as the packed ARGB Int from Color.rgb. The
 * sixteen const Ints from 0 to 15 are plain indices, not colours, and are numbered apart from the
 * packed values. The nested objects hold single Ints, Int pairs or FruitColors instances, and a
 * few Ore entries reuse Metal entries instead of building their own. Each Kotlin object sets its
 * vals on first access, and no object depends on another in a cycle.
 */
package com.teltavel.rsmc

import java.awt.Color

/**
 * The const indices are inlined into callers at compile time, while every val is computed by a
 * Color constructor when the object is first initialised, because Color.rgb is not a compile-time
 * constant.
 */
object Colors {
    /**
     * The indices run from 0 to 15 with no gaps, so a value v is in range when v in 0..15. BLACK
     * and WHITE here are indices, unrelated to COLOR_BLACK and COLOR_WHITE. Because they are
     * const, callers must be recompiled after any change.
     */
    const val BLACK = 0
    const val DARK_BLUE = 1
    const val DARK_GREEN = 2
    const val DARK_AQUA = 3
    const val DARK_RED = 4
    const val PURPLE = 5
    const val GOLD = 6
    const val LIGHT_GRAY = 7
    const val DARK_GRAY = 8
    const val INDIGO = 9
    const val BRIGHT_GREEN = 10
    const val AQUA = 11
    const val LIGHT_RED = 12
    const val PINK = 13
    const val YELLOW = 14
    const val WHITE = 15

    /**
     * Color(r, g, b).rgb puts alpha 255 in the top byte, so white becomes 0xFFFFFFFF, which reads
     * as -1 as a signed Int, and black becomes 0xFF000000 rather than 0.
     */
    val COLOR_WHITE      = Color(255, 255, 255).rgb
    val COLOR_LIGHT_GRAY = Color(191, 191, 191).rgb
    val COLOR_GRAY       = Color(127, 127, 127).rgb
    val COLOR_DARK_GRAY  = Color(63, 63, 63).rgb
    val COLOR_BLACK      = Color(0, 0, 0).rgb
    /**
     * This is the only entry with explicit alpha. Alpha 126 in the top byte gives 0x7E7F7F7F, and
     * the RGB part matches COLOR_GRAY, so the two differ only in transparency.
     */
    val COLOR_GRAY_HIGHLIGHT = Color(127, 127, 127, 126).rgb

    /**
     * Equal RGB values give equal Ints across categories. COLOR_BLUE, Rune.law and Bush.blue are
     * all Color(0, 0, 255).rgb, so a lookup from Int back to a name cannot tell them apart.
     */
    val COLOR_LIGHT_BLUE = Color(127, 127, 255).rgb
    val COLOR_BLUE        = Color(0, 0, 255).rgb
    val COLOR_DARK_BLUE   = Color(0, 0, 127).rgb

    val COLOR_LIGHT_CYAN = Color(127, 255, 255).rgb
    val COLOR_CYAN       = Color(0, 255, 255).rgb
    val COLOR_DARK_CYAN  = Color(0, 127, 127).rgb

    val COLOR_LIGHT_GREEN = Color(127, 255, 127).rgb
    val COLOR_GREEN       = Color(0, 255, 0).rgb
    val COLOR_DARK_GREEN  = Color(0, 127, 0).rgb

    val COLOR_LIGHT_YELLOW = Color(255, 255, 127).rgb
    val COLOR_YELLOW       = Color(255, 255, 0).rgb
    val COLOR_DARK_YELLOW  = Color(127, 127, 0).rgb
    val COLOR_ORANGE       = Color(255, 127, 0).rgb

    val COLOR_LIGHT_RED = Color(255, 127, 127).rgb
    val COLOR_RED       = Color(255, 0, 0).rgb
    val COLOR_DARK_RED  = Color(127, 0, 0).rgb

    val COLOR_LIGHT_MAGENTA = Color(255, 127, 255).rgb
    val COLOR_MAGENTA      = Color(255, 0, 255).rgb
    val COLOR_DARK_MAGENTA  = Color(127, 0, 127).rgb

    val FOOD_COOKED = Color(200, 150, 100).rgb
    val PORTAL_ESSENCE = Color(255, 255, 99).rgb
    val PORTAL_RUINS = Color(63, 255, 63).rgb

    /**
     * Reading Ore first triggers Metal's initialisation, so silver, gold, mithril, adamant and
     * rune hold the same Ints as Metal and follow any edit there. tin matches Metal.iron only by
     * value, so editing Metal.iron leaves tin unchanged.
     */
    object Ore {
        val essence  = Color(225,225,225).rgb
        val gem       = Color(144,0,175).rgb
        val quartz    = Color(221,212,198).rgb
        val tin       = Color(100, 100, 100).rgb
        val copper    = Color(234, 137, 57).rgb
        val iron      = Color(94, 62, 37).rgb
        val silver    = Metal.silver
        val coal      = Color(66, 66, 57).rgb
        val gold      = Metal.gold
        val mithril   = Metal.mithril
        val adamant   = Metal.adamant
        val rune      = Metal.rune
    }

    /**
     * Metal refers to no other object, so it can initialise on its own. Its white (240, 240, 240)
     * equals Gem.diamond by value.
     */
    object Metal {
        val bronze  = Color(75, 55, 39).rgb
        val iron    = Color(100, 100, 100).rgb
        val silver  = Color(200, 200, 200).rgb
        val steel   = Color(150, 150, 150).rgb
        val white   = Color(240, 240, 240).rgb
        val black   = Color(25, 25, 25).rgb
        val gold    = Color(255, 214, 51).rgb

        val mithril = Color(76, 76, 113).rgb
        val adamant = Color(80, 101, 80).rgb
        val rune    = Color(82, 109, 121).rgb
        val dragon  = Color(100, 20, 14).rgb
        val barrows = Color(86, 130, 82).rgb
    }

    object Rune {
        /**
         * uncharged is listed apart from the named entries below it. air (225, 225, 225) equals
         * Ore.essence by value.
         */
        val uncharged = Color(119, 117, 110).rgb

        val air      = Color(225, 225, 225).rgb
        val water    = Color(29, 34, 213).rgb
        val earth    = Color(169, 122, 94).rgb
        val fire     = Color(243, 51, 28).rgb
        val mind     = Color(255, 164, 69).rgb
        val chaos    = Color(212, 164, 0).rgb
        val death    = Color(30, 30, 30).rgb
        val blood    = Color(202, 0, 0).rgb
        val body     = Color(0, 0, 182).rgb
        val cosmic   = Color(255, 254, 0).rgb
        val astral   = Color(50, 200, 200).rgb
        val nature   = Color(0, 181, 0).rgb
        val law      = Color(0, 0, 255).rgb
        val soul     = Color(0, 229, 255).rgb
        val infinity = Color(27, 11, 99).rgb
    }

    object Gem {
        val opal        = Color(249, 255, 159).rgb
        val jade        = Color(0, 70, 0).rgb
        val topaz       = Color(197, 0, 135).rgb
        val sapphire     = Color(0, 0, 215).rgb
        val emerald     = Color(0, 205, 0).rgb
        val ruby        = Color(205, 0, 0).rgb
        val diamond     = Color(240, 240, 240).rgb
        val dragonstone = Color(114, 0, 142).rgb
        val onyx        = Color(50, 0, 50).rgb
    }

    object Wood {
        /**
         * Each Wood entry is a Pair<Int, Int> built with the infix to, and callers pick a half
         * with first or second. The halves are unrelated colours, not shades of one; for example,
         * common pairs (169, 123, 88) with (0, 116, 51).
         */
        val common      = Color(169, 123, 88).rgb to Color(0, 116, 51).rgb
        val oak         = Color(188, 152, 98).rgb to Color(103, 113, 74).rgb
        val willow      = Color(87, 88, 30).rgb to Color(38, 76, 0).rgb
        val maple       = Color(93, 54, 24).rgb to Color(183, 72, 34).rgb
        val yew         = Color(145, 88, 44).rgb to Color(11, 41, 0).rgb
        val magic       = Color(99, 164, 149).rgb to Color(64, 98, 116).rgb
        val elder       = Color(204, 189, 101).rgb to Color(144, 144, 144).rgb
        val shadowbark  = Color(111, 0, 102).rgb to Color(179, 0, 0).rgb
    }

    object Plant {
        /**
         * Plant and Liquid follow the same single-Int form as the larger groups and share no
         * values with them.
         */
        val diseased  = Color(166, 219, 61).rgb
        val dead      = Color(148, 96, 19).rgb
    }

    object Liquid {
        val water = Color(122, 130, 183).rgb
    }

    object Herb {
        val guam       = Color(119, 158, 43).rgb
        val tarromin   = Color(160, 209, 66).rgb
        /**
         * marrentill (0, 180, 0) and Rune.nature (0, 181, 0) look alike but stay distinct Ints,
         * 0xFF00B400 and 0xFF00B500, which differ by 256.
         */
        val marrentill = Color(0, 180, 0).rgb
        val harralander = Color(174, 216, 127).rgb
        val ranarr     = Color(0, 141, 0).rgb
        val toadflax   = Color(0, 66, 0).rgb
        val irit       = Color(71, 227, 124).rgb
        val wergali    = Color(195, 110, 10).rgb
        val avantoe    = Color(42, 159, 44).rgb
        val kwuarm     = Color(81, 112, 56).rgb
        val snapdragon  = Color(105, 196, 0).rgb
        val cadantine   = Color(23, 80, 39).rgb
        val lantadyme   = Color(0, 155, 124).rgb
        val dwarfweed   = Color(47, 79, 27).rgb
        val torstol     = Color(8, 116, 0).rgb
        val fellstalk   = Color(38, 76, 52).rgb
    }

    object Bush {
        /**
         * red equals COLOR_RED, white equals COLOR_WHITE and black equals Rune.death, so each is
         * indistinguishable from its twin once packed.
         */
        val red       = Color(255, 0, 0).rgb
        val cadava    = Color(255, 0, 255).rgb
        val rasp      = Color(198, 0, 72).rgb
        val dwell     = Color(0, 182, 167).rgb
        val blue      = Color(0, 0, 255).rgb
        val janger    = Color(166, 196, 56).rgb
        val black     = Color(30, 30, 30).rgb
        val white     = Color(255, 255, 255).rgb
        val poisonivy = Color(255, 255, 191).rgb
    }

    object Fruit {
        /**
         * FruitColors is built here with one, two or three Int arguments. apple, banana, orange,
         * cherry, pineapple and papaya pass only a single packed colour.
         */
        val apple   = FruitColors(Color(0, 220, 5).rgb)
        val banana  = FruitColors(Color(230, 230, 0).rgb)
        val orange  = FruitColors(Color(230, 150, 0).rgb)
        val cherry  = FruitColors(Color(230, 0, 0).rgb)

        /**
         * run makes the packed Int the receiver this, so the same value goes in as the first and
         * third argument with a literal 0 between them. That 0 has alpha 0, unlike every Color(r,
         * g, b).rgb value, whose top byte is always 0xFF.
         */
        val curry: FruitColors = Color(150, 255, 0).rgb.run {
            FruitColors(this, 0, this)
        }

        val pineapple = FruitColors(Color(250, 220, 0).rgb)
        val papaya    = FruitColors(Color(250, 250, 0).rgb)
        /**
         * coconut is the only fruit with two Color-derived arguments, and its second, (100, 50,
         * 0), appears nowhere else in the file.
         */
        val coconut   = FruitColors(Color(255, 253, 223).rgb, Color(100, 50, 0).rgb)
    }

    object Crop {
        val onion       = Color(255, 247, 189).rgb
        val cabbage     = Color(96, 193, 0).rgb
        val tomato      = Color(237, 69, 0).rgb
        val sweetcorn   = Color(243, 207, 0).rgb
        val limpwurt    = Color(201, 160, 55).rgb
        val strawberry  = Color(226, 0, 62).rgb
        val flax        = Color(183, 248, 255).rgb
        val snapegrass  = Color(179, 255, 185).rgb
    }

    object Leather {
        val common    = Color(110, 72, 33).rgb
        val polar     = Color(220, 251, 255).rgb
        val woodland  = Color(148, 120, 43).rgb
        val wild      = Color(19, 230, 0).rgb
        val sand      = Color(242, 241, 175).rgb
        val tropical  = Color(64, 107, 233).rgb
        val spiky     = Color(170, 141, 53).rgb
        val rocky     = Color(150, 0, 0).rgb
        /**
         * highland (100, 100, 100) equals Metal.iron and Ore.tin by value.
         */
        val highland  = Color(100, 100, 100).rgb
        val murky     = Color(41, 171, 14).rgb
    }

    object Skill {
        /**
         * Skill uses the same Pair form as Wood, and some halves repeat across entries.
         * attack.second equals sight.first, ranged.second equals sight.second, and magic.second
         * equals will.first, so editing one of these does not update the others.
         */
        val attack          = Color(59, 10, 5).rgb         to Color(206, 168, 21).rgb
        val strength        = Color(5, 60, 37).rgb         to Color(141, 30, 10).rgb
        val defence         = Color(49, 59, 94).rgb        to Color(182, 190, 141).rgb
        val ranged          = Color(45, 61, 12).rgb        to Color(130, 72, 26).rgb
        val sight           = Color(206, 168, 21).rgb      to Color(130, 72, 26).rgb
        val evasion         = Color(209, 158, 105).rgb     to Color(95, 221, 194).rgb
        val magic           = Color(100, 92, 79).rgb       to Color(55, 55, 155).rgb
        val will            = Color(55, 55, 155).rgb        to Color(231, 100, 0).rgb
        val warding         = Color(185, 185,185).rgb        to Color(50, 50, 50).rgb
        val constitution    = Color(235, 233, 220).rgb     to Color(105, 18, 9).rgb
        val prayer          = Color(231, 221, 220).rgb     to Color(220, 197, 23).rgb
        val summoning       = Color(188, 189, 207).rgb     to Color(177, 121, 8).rgb
        val mining          = Color(82, 81, 63).rgb        to Color(87, 131, 168).rgb
        val woodcutting     = Color(140, 113, 58).rgb      to Color(49, 68, 52).rgb
        val fishing         = Color(49, 62, 78).rgb        to Color(174, 133, 9).rgb
        val farming         = Color(24, 58, 25).rgb        to Color(122, 144, 71).rgb
        val hunter          = Color(88, 82, 50).rgb        to Color(30, 17, 9).rgb
        val smithing        = Color(84, 83, 65).rgb        to Color(173, 123, 10).rgb
        val runecrafting    = Color(204, 205, 239).rgb     to Color(209, 173, 25).rgb
        val firemaking      = Color(108, 50, 10).rgb       to Color(203, 129, 6).rgb
        val fletching       = Color(5, 64, 68).rgb         to Color(183, 139, 18).rgb
        val cooking         = Color(46, 16, 54).rgb        to Color(113, 18, 12).rgb
        val herblore        = Color(8, 81, 8).rgb          to Color(199, 166, 11).rgb
        val crafting        = Color(54, 40, 29).rgb        to Color(166, 111, 10).rgb
        val construction    = Color(162, 147, 124).rgb     to Color(137, 88, 12).rgb
        /**
         * The Color(0, 0, 0).rgb here is 0xFF000000, opaque black. It is not the Int 0 and not the
         * index Colors.BLACK, and dungeoneering uses the same second value.
         */
        val thieving        = Color(204, 153, 0).rgb       to Color(0, 0, 0).rgb
        val slayer          = Color(14, 14, 14).rgb        to Color(85, 23, 0).rgb
        val agility         = Color(35, 37, 114).rgb       to Color(110, 38, 16).rgb
        val dungeoneering   = Color(85, 40, 7).rgb         to Color(0, 0, 0).rgb
    }
}
