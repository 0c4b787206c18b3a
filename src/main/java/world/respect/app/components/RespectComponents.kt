/*
 * Connects paging to Compose lazy lists: a screen remembers one Pager per source factory, collects
 * it into LazyPagingItems, and respectPagingItems turns those into rows.
 */
package world.respect.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.compose.LazyPagingItems

fun Modifier.defaultItemPadding() = padding(horizontal = 16.dp, vertical = 8.dp)

/**
 * A new Pager is built only when a different factory instance arrives; PagingConfig's default
 * initial load is three pages, so 60 items.
 */
@Composable
fun <K : Any, T : Any> respectRememberPager(pagingSourceFactory: () -> PagingSource<K, T>) =
    remember(pagingSourceFactory) {
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = pagingSourceFactory)
    }

/**
 * Keys and content types read with peek, which sends no load hint; only row content indexes the
 * list, which can load the next page, and placeholders arrive as null.
 */
fun <T : Any> LazyListScope.respectPagingItems(
    lazyPagingItems: LazyPagingItems<T>,
    key: (T?, Int) -> Any,
    contentType: (T?) -> Any?,
    itemContent: @Composable LazyItemScope.(T?) -> Unit,
) = items(
    count = lazyPagingItems.itemCount,
    key = { key(lazyPagingItems.peek(it), it) },
    contentType = { contentType(lazyPagingItems.peek(it)) },
) { itemContent(lazyPagingItems[it]) }

/**
 * Shows the name's first character uppercased; an empty name leaves the circle blank.
 */
@Composable
fun RespectPersonAvatar(name: String) {
    Box(
        Modifier.size(40.dp).background(MaterialTheme.colorScheme.primary, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(name.take(1).uppercase(), color = MaterialTheme.colorScheme.onPrimary)
    }
}
