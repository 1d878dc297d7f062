/*
 * Exposes the view model's log method as a plain function value.
 */
package com.renratix.app.ui.screens.detail

fun genericDetailLogRef(viewModel: GenericDetailViewModel): (Float) -> Unit = viewModel::log
