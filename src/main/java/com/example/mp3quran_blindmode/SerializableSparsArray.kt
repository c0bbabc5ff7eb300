package com.example.mp3quran_blindmode

import android.util.SparseArray
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableSparsArray : SparseArray<String>, Serializable{
    constructor() : super()

    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        // Writes the entries as an array of key and value pairs, for example {3:"a"} becomes [[3,
        // "a"]].
        oos.writeObject(
            Array(
                size(),
                { index -> arrayOf<Any>(keyAt(index), valueAt(index)) })
        )
    }
}
