/*
 * Supplies the modular screen's view model with a ModularRepo as its repository; updateData adds
 * nothing and just forwards to the base implementation.
 */
package com.lorvaria.cleaner.modular

import com.obraren.toolmodularui.ModularViewModel
import com.obraren.toolmodularui.bean.ModularBean

import unnamed.ModularRepo
import unnamed.ModularRepository

class CleanModuleModel : ModularViewModel() {

    override fun initRepo(): ModularRepository {
        return ModularRepo()
    }

    override fun updateData(data: List<ModularBean>) {
        super.updateData(data)
    }
}
