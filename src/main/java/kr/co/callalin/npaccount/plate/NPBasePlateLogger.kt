package kr.co.callalin.npaccount.plate

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Operate
import com.callalin.platform.ui.plate.NUIBasePlateLogger
import com.callalin.platform.ui.plate.model.NUIPlate
import com.callalin.platform.ui.plate.model.NUIRecipe

/** Logs a base plate's display, its button clicks and its dismissal, with its group and title. */
class NPBasePlateLogger : NUIBasePlateLogger {
    private var group: Int = 0
    private var title: String = ""

    override fun init(group: Int, plate: NUIPlate) {
        this.group = group
        this.title = plate.title
    }

    override fun onDisplay() {
        ToyLog.d(Operate.BASE_PLATE, "display group $group ($title)")
    }

    override fun onDismiss() {
        ToyLog.d(Operate.BASE_PLATE, "dismiss group $group ($title)")
    }

    fun onRecipeClick(recipe: NUIRecipe) {
        ToyLog.d(Operate.BASE_PLATE, "click group $group: ${recipe.code} (${recipe.title})")
    }
}
