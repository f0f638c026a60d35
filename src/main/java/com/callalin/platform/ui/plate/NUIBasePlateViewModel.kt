package com.callalin.platform.ui.plate

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.operate.plate.NXPBasePlate
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.model.toUIError
import com.callalin.platform.ui.plate.model.NUIPlate
import com.callalin.platform.ui.plate.model.NUIRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads a plate of a group from the repository; recipes the filter refuses are not shown. */
class NUIBasePlateViewModel(private val repository: NXPBasePlate) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _basePlateUiState = MutableStateFlow<NUIBasePlateUiState>(NUIBasePlateUiState.Loading)
    val basePlateUiState: StateFlow<NUIBasePlateUiState> get() = _basePlateUiState

    var recipeFilter: ((NUIRecipe, NUIPlate) -> Boolean)? = null

    fun loadPlate(group: Int) {
        scope.launch {
            repository.getPlate(group)
                .onSuccess { response ->
                    val plate = NUIPlate(group, response.title, response.recipes.map { NUIRecipe.from(it) })
                    val filter = recipeFilter
                    val shown = if (filter == null) plate else plate.copy(recipes = plate.recipes.filter { filter(it, plate) })
                    _basePlateUiState.value = NUIBasePlateUiState.Success(shown)
                }
                .onFailure {
                    val error = (it as? NXPError)?.toUIError() ?: NUIError(-1, it.toString())
                    _basePlateUiState.value = NUIBasePlateUiState.Error(error)
                }
        }
    }

    fun clear() {
        scope.cancel()
    }
}
