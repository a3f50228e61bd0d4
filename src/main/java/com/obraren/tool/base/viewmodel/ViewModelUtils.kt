package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** Finds the view model class that a generic screen names among its type arguments. */
object ViewModelUtils {

    @Suppress("UNCHECKED_CAST")
    fun <VM> getViewModelClass(owner: Any): Class<VM> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                for (argument in generic.actualTypeArguments) {
                    if (argument is Class<*> && ViewModel::class.java.isAssignableFrom(argument)) {
                        return argument as Class<VM>
                    }
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("no view model type argument on " + owner.javaClass.name)
    }
}
