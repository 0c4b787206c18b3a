/*
 * Shows the login choices on a shared school device. The view-model overload collects the UI state
 * and passes it, with view-model callbacks, to the stateless overload. That overload reads
 * uiState.isSelfSelectClassAndName() to pick a layout. In self-select mode it shows a paged,
 * clickable class list with a secondary scan button at the bottom; otherwise it shows one
 * prominent scan button in the middle. The teacher/admin button and any non-empty device name
 * always sit at the bottom.
 */
package world.respect.app.view.sharedschooldevice.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import org.jetbrains.compose.resources.stringResource
import world.respect.app.components.defaultItemPadding
import world.respect.app.components.respectPagingItems
import world.respect.app.components.RespectPersonAvatar
import world.respect.app.components.respectRememberPager
import world.respect.datalayer.school.model.Clazz
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.scan_qr_code
import world.respect.shared.generated.resources.teacher_school_admin
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassUiState
import world.respect.shared.viewmodel.sharedschooldevice.login.SelectClassViewModel

/**
 * Collects the view model's state flow, so each new state recomposes the stateless overload below;
 * the callbacks are method references on the same view model.
 */
@Composable
fun SelectClassScreen(viewModel: SelectClassViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    SelectClassScreen(
        uiState = uiState,
        onClickScanQrCode = viewModel::onClickScanQrCode,
        onClickTeacherAdminLogin = viewModel::onClickTeacherAdminLogin,
        onClickClazz = viewModel::onClickClazz,
    )
}

/**
 * Stateless overload: everything it draws comes from uiState, and each user action goes out
 * through one of the three callbacks.
 */
@Composable
fun SelectClassScreen(
    uiState: SelectClassUiState,
    onClickClazz: (Clazz) -> Unit,
    onClickScanQrCode: () -> Unit,
    onClickTeacherAdminLogin: () -> Unit,
) {

    // Children of this Box are stacked in order, so the bottom button column is drawn over the
    // lower part of the full-screen list.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){
        // The class list is built only in self-select mode; in the other mode uiState.classes is
        // never read here.
        if(uiState.isSelfSelectClassAndName()){
            // Wraps uiState.classes in a pager; its flow is collected into lazy paging items for
            // the LazyColumn.
            val pager = respectRememberPager(uiState.classes)
            val pagingItems = pager.flow.collectAsLazyPagingItems()
            // Remembered so the scroll position survives recomposition.
            val listState = rememberLazyListState()

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
            ) {
                // Loaded rows are keyed by guid; rows not yet loaded (null) fall back to their
                // index as a string, so an unloaded row at index 3 gets the key "3". Every row
                // uses the same content type.
                respectPagingItems(
                    lazyPagingItems = pagingItems,
                    key = { item, index -> item?.guid ?: index.toString() },
                    contentType = { "class" },
                ) { clazz ->
                    val title =  clazz?.title ?: ""
                    // A null clazz still renders a row, with an empty title and an avatar built
                    // from that empty name.
                    ListItem(
                        headlineContent = {
                            Text(title)
                        },
                        leadingContent = {
                            RespectPersonAvatar(
                                name = title
                            )
                        },
                        modifier = Modifier.fillMaxWidth().clickable{
                            // Clicking a row whose class is not loaded yet does nothing, because
                            // also only runs for a non-null value.
                            clazz?.also { onClickClazz(it) }
                        },
                    )
                }

                // Room at the end of the list so the last class is not covered by the bottom buttons
                item {
                    // This 120.dp matches the bottom padding of the centred scan button, which
                    // keeps both layouts clear of the bottom column.
                    Spacer(modifier = Modifier.height(120.dp))
                }
            }
        }

        //Show the other login buttons at the bottom of the screen
        Column(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .fillMaxWidth()
                .defaultItemPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In self-select mode scanning is the secondary option under the list; in the other
            // mode it moves to the centred primary button further down.
            if(uiState.isSelfSelectClassAndName()) {
                OutlinedButton(
                    onClick = onClickScanQrCode,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(Res.string.scan_qr_code))
                }
            }



            // Shown in both modes.
            OutlinedButton(
                onClick = onClickTeacherAdminLogin,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(Res.string.teacher_school_admin))
            }
            // The device name line is left out when the name is an empty string.
            if(uiState.deviceName.isNotEmpty()) {
                Text(
                    text = uiState.deviceName,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // With no class list, the scan button is centred in the screen minus 120.dp at the bottom,
        // so it stays above the bottom buttons.
        if (!uiState.isSelfSelectClassAndName()) {
            Box(
                Modifier.fillMaxSize().padding(bottom = 120.dp),
                contentAlignment = Alignment.Center
            ) {
                // The primaryContainer colour makes this button stand out from the outlined
                // buttons at the bottom.
                Button(
                    onClick = onClickScanQrCode,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    Text(
                        stringResource(Res.string.scan_qr_code)
                    )
                }
            }
        }

    }

}
