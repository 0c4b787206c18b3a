/*
 * Holds the class-selection screen's state and turns its clicks into navigation commands. The
 * state is fixed at construction, and each click method passes one SelectClassNavCommand straight
 * to the onNavigate callback, with nothing kept in between.
 */
package world.respect.shared.viewmodel.sharedschooldevice.login

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import world.respect.datalayer.school.model.Clazz

/**
 * Equality compares the classes factory by reference.
 */
data class SelectClassUiState(
    val classes: () -> PagingSource<Int, Clazz>,
    val deviceName: String,
    val selfSelectClassAndName: Boolean,
) {
    fun isSelfSelectClassAndName() = selfSelectClassAndName
}

sealed interface SelectClassNavCommand {
    data object ScanQrCode : SelectClassNavCommand
    data object TeacherAdminLogin : SelectClassNavCommand
    data class StudentList(val clazz: Clazz) : SelectClassNavCommand
}

class SelectClassViewModel(
    uiState: SelectClassUiState,
    private val onNavigate: (SelectClassNavCommand) -> Unit,
) {
    /**
     * Exposed read-only and never updated here.
     */
    val uiState: StateFlow<SelectClassUiState> = MutableStateFlow(uiState)

    fun onClickScanQrCode() = onNavigate(SelectClassNavCommand.ScanQrCode)

    fun onClickTeacherAdminLogin() = onNavigate(SelectClassNavCommand.TeacherAdminLogin)

    fun onClickClazz(clazz: Clazz) = onNavigate(SelectClassNavCommand.StudentList(clazz))
}
