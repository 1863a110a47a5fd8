/*
 * Keeps guides grouped by category key, with each group sorted by the guides' own ordering and
 * removed once it is emptied. The category list always starts with GENERAL, followed by the rest
 * ordered by their lowest positive guide level and then by name.
 */
package com.teltavel.rsmc.skill.guide

class SkillGuide {

    private inner class GuideComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // Guides at level 0 or below are ignored, so a category with levels [0, 5, 15] ranks
            // as 5, and one with only [0] ranks as 0 and comes first.
            val min1 = guides[o1]?.filter { it.level > 0 }?.minOfOrNull { it.level } ?: 0
            val min2 = guides[o2]?.filter { it.level > 0 }?.minOfOrNull { it.level } ?: 0
            val comparison = min1.compareTo(min2)
            if (comparison != 0) {
                return comparison
            }
            return o1.compareTo(o2)
        }
    }

    companion object {
        const val GENERAL = "guide.all.category.general"
    }

    private val guides = HashMap<String, MutableList<Guide>>()

    fun getCategories(): List<String> {
        val list = guides.keys.toMutableList()
        list.remove(GENERAL)
        list.sortWith(GuideComparator())
        // GENERAL is placed first even when it holds no guides.
        list.add(0, GENERAL)
        return list
    }

    fun addGuide(guide: Guide, category: String = GENERAL) {
        val list = guides.getOrPut(category) { mutableListOf() }
        list.add(guide)
        // Sorting after every insert relies on Guide being Comparable.
        list.sort()
    }

    fun removeGuide(guide: Guide, category: String = GENERAL) {
        val list = guides[category] ?: return
        list.remove(guide)
        if (list.isEmpty()) {
            guides.remove(category)
        }
    }

    fun getGuides(category: String = GENERAL): List<Guide> {
        // Returns the stored list itself, so later adds and removes show through it.
        return guides[category] ?: listOf()
    }

    fun getAllGuides(): List<Guide> {
        // Categories come in HashMap order, not in the order getCategories gives.
        return guides.values.flatten()
    }
}
