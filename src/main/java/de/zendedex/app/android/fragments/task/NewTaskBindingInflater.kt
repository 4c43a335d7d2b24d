/*
 * Wraps the generated binding's inflate call as a three-argument function object, so it can be
 * passed wherever such an inflater is expected.
 */
package de.zendedex.app.android.fragments.task

import android.view.LayoutInflater
import android.view.ViewGroup

import de.zendedex.app.android.databinding.FragmentNewTaskBinding

internal object NewTaskBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewTaskBinding {
    override fun invoke(
        layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): FragmentNewTaskBinding {
        return FragmentNewTaskBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
