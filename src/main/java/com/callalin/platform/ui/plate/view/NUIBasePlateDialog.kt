/*
 * Shows a dialog with a grid of recipes for a plate that a view model loads for the group stored
 * in the arguments. onCreate builds the view model from repository and recipeFilter and starts the
 * load. Between onStart and onStop, a main-thread coroutine collects UI state and either fills the
 * title bar and grid or shows an error alert. The dialog window is not dimmed until a plate
 * arrives. While ignoreUserInteractions is set, user dismissals and recipe clicks are blocked, and
 * the logger and user-dismiss listener act only once a load has succeeded.
 */
package com.callalin.platform.ui.plate.view

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.core.utils.NXPUIUtil
import com.callalin.core_ktx.operate.plate.NXPBasePlate
import com.callalin.core_ktx.operate.plate.NXPSdkApiBasePlate
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiBasePlateBinding
import com.callalin.platform.ui.databinding.NuiTopAppBarDataBinding
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.NUIBasePlateLogger
import com.callalin.platform.ui.plate.NUIBasePlateUiState
import com.callalin.platform.ui.plate.NUIBasePlateViewModel
import com.callalin.platform.ui.plate.model.NUIPlate
import com.callalin.platform.ui.plate.model.NUIRecipe
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.getAttributeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NUIBasePlateDialog : NUIDialogBase() {
    /**
     * Started in onStart and cancelled in onStop, so state changes are handled only while the
     * dialog is started.
     */
    private var uiStateJob: Job? = null

    private var _binding: NuiBasePlateBinding? = null

    /**
     * Valid only between createView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    val binding: NuiBasePlateBinding get() = _binding!!

    /**
     * Read from the arguments in onCreate, defaulting to 0, and used both to load the plate and to
     * initialise the logger.
     */
    private var group: Int = 0

    /**
     * Also makes dismissByUser return early, so back presses and the title bar action leave the
     * dialog open.
     */
    var ignoreUserInteractions: Boolean = false

    var logger: NUIBasePlateLogger? = null

    // While user interactions are ignored, clicks are swallowed by a no-op listener
    var onClickListener: (NUIRecipe) -> Unit = {}
        get() = if (ignoreUserInteractions) { _ -> } else field

    var onErrorListener: (NUIError) -> Unit = {}

    var onUserDismissListener: (NUIPlate) -> Unit = {}

    /**
     * Copied into the view model in onCreate, so it must be set before then; reassigning it later
     * does not reach the loaded plate.
     */
    var recipeFilter: ((NUIRecipe, NUIPlate) -> Boolean)? = null

    /**
     * Used only when the view model is built in onCreate; replacing it afterwards has no effect on
     * the current dialog.
     */
    internal var repository: NXPBasePlate = NXPSdkApiBasePlate

    /**
     * Evaluated on each grid rebuild: 5 columns in landscape, 3 in portrait or undefined
     * orientation.
     */
    private val recipeSpanCount: Int
        get() = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 5
            else -> 3
        }

    private lateinit var viewModel: NUIBasePlateViewModel

    companion object {
        private const val ARG_GROUP = "group"

        /**
         * The theme stored here is compared again in onResume to decide whether system UI is
         * hidden.
         */
        fun newInstance(activity: Activity, group: Int): NUIBasePlateDialog {
            return NUIBasePlateDialog().apply {
                arguments = bundleOf(
                    ARG_GROUP to group,
                    "android:theme" to NUIDialogBase.getToyDefaultTheme(activity)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        group = arguments.getInt(ARG_GROUP, 0)

        viewModel = NUIBasePlateViewModel(repository)
        viewModel.recipeFilter = recipeFilter
        viewModel.loadPlate(group)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = NuiBasePlateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // collectLatest drops an unfinished handler when a newer state arrives; states other than
        // Success and Error, such as loading, change nothing.
        uiStateJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            viewModel.basePlateUiState.collectLatest { uiState ->
                when (uiState) {
                    is NUIBasePlateUiState.Success -> displayPlate(uiState.plate)
                    is NUIBasePlateUiState.Error -> displayErrorDialog(uiState.error)
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    override fun onStop() {
        super.onStop()

        uiStateJob?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A dismissal is logged only if a plate was loaded, matching the point where displayPlate
        // initialised the logger.
        if (viewModel.basePlateUiState.value is NUIBasePlateUiState.Success) {
            logger?.onDismiss()
        }
    }

    override fun onBackPressed() {
        dismissByUser()
    }

    private fun dismissByUser() {
        if (ignoreUserInteractions) return
        // The dialog closes before the listener runs, and the listener receives the plate only
        // after a successful load.
        dismiss()
        val uiState = viewModel.basePlateUiState.value
        if (uiState is NUIBasePlateUiState.Success) {
            onUserDismissListener(uiState.plate)
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        // System UI is hidden only for the full-screen theme that newInstance placed in the
        // arguments.
        if (arguments?.getInt("android:theme") == R.style.ToyDialogThemeFullScreen) {
            dialog?.window?.let { NXPUIUtil.hideSystemUI(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No dimming while loading; displayPlate raises it to 0.5 once there is content to show.
        dialog?.window?.setDimAmount(0f)

        binding.run {
            appBar.init()
            recipeRecycler.update()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rebuilding the grid lets the column count follow the new orientation.
        binding.recipeRecycler.update()
    }

    @Suppress("DEPRECATION")
    fun displayPlate(plate: NUIPlate) {
        logger?.init(group, plate)
        logger?.onDisplay()

        dialog?.window?.setDimAmount(0.5f)

        binding.run {
            root.visibility = View.VISIBLE
            // The title is written to the bound title bar info and directly to the text view, so
            // both show the plate title.
            appBar.commonTitleBarInfo?.title = plate.title
            appBar.title.text = plate.title
            (recipeRecycler.adapter as? NUIPlateAdapter)?.submitList(plate.recipes)
        }
    }

    fun displayErrorDialog(error: NUIError) {
        NUIAlertDialog(activity).apply {
            setMessage(error.message)

            setPositiveButton(
                NUILocaleManager.localizedContext(
                    this@NUIBasePlateDialog.activity.applicationContext
                ).getString(R.string.confirm)
            ) { _ ->
                onErrorListener(error)
                this@NUIBasePlateDialog.dismiss()
            }
            show()
        }
    }

    private fun NuiTopAppBarDataBinding.init() {
        // The action icon calls dismissByUser, so it is blocked in the same way as the back
        // button.
        commonTitleBarInfo = NUICommonTitleBarInfo(
            actionIcon = 4,
            onActionIconClickListener = object : NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    dismissByUser()
                }
            }
        )
    }

    private fun RecyclerView.update() {
        // The lambda reads onClickListener on every click, so toggling ignoreUserInteractions
        // later still takes effect without rebuilding the adapter.
        val adapter = NUIPlateAdapter { onClickListener(it) }
        val uiState = viewModel.basePlateUiState.value
        // When the view is rebuilt after a load, such as after a rotation, the new adapter is
        // filled at once instead of waiting for the next state.
        if (uiState is NUIBasePlateUiState.Success) {
            adapter.submitList(uiState.plate.recipes)
        }

        this.adapter = adapter
        layoutManager = GridLayoutManager(context, recipeSpanCount)
        // The grid border uses the theme's outline colour and the recipe thickness dimension.
        addItemDecoration(
            NUIPlateDecoration(
                NUIPlateDecoration.Border(
                    getAttributeData(context, R.attr.toyColorOutline),
                    resources.getDimension(R.dimen.baseplate_recipe_thickness)
                )
            )
        )
    }
}
