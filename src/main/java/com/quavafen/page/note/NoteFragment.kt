/*
 * A notebook tab that keeps one note in private SharedPreferences. The text is loaded into the
 * editor each time the view is created and written back on every pause, so leaving the tab or the
 * app saves it.
 */
package com.quavafen.page.note

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment

/**
 * 记事本tab：一页笔记，离开页面时保存
 */
class NoteFragment : LazyAndroidXFragment() {

    private var noteEdit: EditText? = null

    private val prefs
        get() = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noteEdit = view.findViewById(R.id.note_edit)
        noteEdit?.setText(prefs.getString(KEY_NOTE, ""))
    }

    override fun onPause() {
        super.onPause()
        // apply updates the in-memory copy at once and writes to disk in the background, so the
        // pause is not held up by file I/O.
        noteEdit?.let { prefs.edit().putString(KEY_NOTE, it.text.toString()).apply() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding on to the old view tree while it
        // has no view.
        noteEdit = null
    }

    override fun lazyInit() {
    }

    companion object {
        private const val PREFS_NAME = "note"
        private const val KEY_NOTE = "note_text"
    }
}
