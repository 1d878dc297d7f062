/*
 * Exposes the view model's undo method as a no-argument function value.
 */
package com.renratix.app.ui.screens.detail

fun genericDetailUndoRef(viewModel: GenericDetailViewModel): () -> Unit = viewModel::undo
