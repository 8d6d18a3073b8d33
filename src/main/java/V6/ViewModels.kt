/*
 * A view model holding only saved state, and a key object returning true.
 */
package V6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle

// A view model of the graph; no screen asks for it.
class o_2(savedStateHandle: SavedStateHandle) : ViewModel()

object NewsViewModelKey {
    @JvmStatic fun provide() = true
}
