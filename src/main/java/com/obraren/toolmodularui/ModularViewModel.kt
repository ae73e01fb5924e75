/*
 * Holds a page's module list as LiveData and fills it from a repository that initRepo creates on
 * first use. requestData reaches the repository only if it implements Source, and a null list from
 * the source leaves the current value unchanged.
 */
package com.obraren.toolmodularui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obraren.toolmodularui.bean.ModularBean

/**
 * 模块化页面的 ViewModel：从仓库取模块列表
 */
abstract class ModularViewModel : ViewModel() {

    /**
     * 模块数据来源；initRepo() 返回的仓库实现它才能取数据
     */
    interface Source {
        fun request(modularId: Int, callback: (List<ModularBean>?) -> Unit)
    }

    val modularData = MutableLiveData<List<ModularBean>>()

    private val repo: Any by lazy { initRepo() }

    abstract fun initRepo(): Any

    open fun updateData(data: List<ModularBean>) {
        // postValue lets a Source answer from any thread.
        modularData.postValue(data)
    }

    fun requestData(modularId: Int) {
        (repo as? Source)?.request(modularId) { list ->
            if (list != null) updateData(list)
        }
    }
}
