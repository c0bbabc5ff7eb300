package com.example.mp3quran_blindmode.modes

class MenuIndexProvider(private var menuSize: Int) {

    /**
     * Fixed at construction. Lists under ten items page by one, larger lists by ten.
     */
    private val pageSize: Int = if (menuSize < 10) 1 else 10

    private var currentIndex: Int = 0

    fun previousItem(): Int {
        return getPreviousIndex(1)
    }

    fun nextItem(): Int {
        return getNextIndex(1)
    }

    fun previousPage(): Int {
        return getPreviousIndex(pageSize)
    }

    fun nextPage(): Int {
        return getNextIndex(pageSize)
    }

    fun updateSize(sizeValue: Int){
        menuSize = sizeValue
    }

    private fun getPreviousIndex(value: Int): Int {
        currentIndex -= value
        // Wraps around the list. For example, with size 5, index 0 minus 1 gives 4.
        if (menuSize > 0) currentIndex = ((currentIndex % menuSize) + menuSize) % menuSize
        return currentIndex;
    }

    private fun getNextIndex(value: Int): Int {
        currentIndex += value
        // Wraps around the list. For example, with size 5, index 4 plus 1 gives 0.
        if (menuSize > 0) currentIndex = ((currentIndex % menuSize) + menuSize) % menuSize
        return currentIndex
    }

}
