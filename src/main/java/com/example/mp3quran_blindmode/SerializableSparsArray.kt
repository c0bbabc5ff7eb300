/*
 * Makes a SparseArray of strings Java-serializable. writeObject stores its entries as an array of
 * key and value pairs, and readObject rebuilds them with put.
 */
package com.example.mp3quran_blindmode

import android.util.SparseArray
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableSparsArray : SparseArray<String>, Serializable{
    constructor() : super()

    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        // For example, {3 → "a", 7 → "b"} is written as [[3, "a"], [7, "b"]]. An empty array
        // writes an empty outer array.
        oos.writeObject(
            Array(
                size(),
                { index -> arrayOf<Any>(keyAt(index), valueAt(index)) })
        )
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(ois: ObjectInputStream) {
        // Puts back the key and value pairs that writeObject wrote.
        for (pair in ois.readObject() as Array<Array<Any>>) put(pair[0] as Int, pair[1] as String)
    }
}
