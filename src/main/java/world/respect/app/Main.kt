/*
 * Opens a desktop window with the class-selection screen over classes taken from command-line
 * arguments; ListPagingSource pages that list, and each navigation command is printed instead of
 * followed.
 */
package world.respect.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.paging.PagingSource
import androidx.paging.PagingState
import world.respect.app.view.sharedschooldevice.login.SelectClassScreen
import world.respect.datalayer.school.model.Clazz
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassNavCommand.StudentList
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassUiState
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassViewModel

class ListPagingSource<T : Any>(private val list: List<T>) : PagingSource<Int, T>() {
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    /**
     * Keys are start indexes: with 70 items and load size 60, key 0 returns items 0 to 59 with
     * next key 60, then key 60 returns 60 to 69 and no next key.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val from = params.key ?: 0
        val to = minOf(from + params.loadSize, list.size)
        return LoadResult.Page(list.subList(from, to), null, to.takeIf { it < list.size })
    }
}

/**
 * Arguments are the device name, then a self-select flag that is true only for the text true in
 * any case, then class titles whose guids are their positions.
 */
fun main(args: Array<String>) {
    val classes = args.drop(2).mapIndexed { index, title -> Clazz("$index", title) }
    val selfSelect = args.getOrNull(1).toBoolean()
    val uiState = SelectClassUiState({ ListPagingSource(classes) }, args.getOrNull(0).orEmpty(), selfSelect)
    val viewModel = SelectClassViewModel(uiState) {
        println("\nNavigate to " + if (it is StudentList) "student list of ${it.clazz.title}" else "$it")
    }
    application {
        Window(onCloseRequest = ::exitApplication, title = "Select class") {
            MaterialTheme { SelectClassScreen(viewModel) }
        }
    }
}
