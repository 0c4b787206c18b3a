// Stand-in for androidx.paging.compose, which no registry serves for the desktop: a small working
// LazyPagingItems over paging-common's PagingDataPresenter, with only the members this project calls.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LazyPagingItems<T : Any> internal constructor() {
    internal val presenter: PagingDataPresenter<T> = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            items = snapshot()
        }
    }

    // Kept in Compose state so that each page loaded shows.
    private var items: List<T?> by mutableStateOf(presenter.snapshot())

    val itemCount: Int get() = items.size

    // The presenter's get sends the load hint that makes the next page load.
    operator fun get(index: Int): T? = items[index].also { presenter[index] }

    fun peek(index: Int): T? = items[index]
}

/**
 * Takes no CoroutineContext, unlike the library version, which accepts one with an empty default.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems<T>() }
    LaunchedEffect(lazyPagingItems) { collectLatest { lazyPagingItems.presenter.collectFrom(it) } }
    return lazyPagingItems
}
