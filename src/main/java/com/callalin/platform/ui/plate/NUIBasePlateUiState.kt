package com.callalin.platform.ui.plate

import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.model.NUIPlate

/** What the base plate dialog shows: loading, the loaded plate, or the error that stopped it. */
sealed class NUIBasePlateUiState {
    object Loading : NUIBasePlateUiState()
    data class Success(val plate: NUIPlate) : NUIBasePlateUiState()
    data class Error(val error: NUIError) : NUIBasePlateUiState()
}
