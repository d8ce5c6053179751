/*
 * Holds a repository reference but exposes no LiveData or methods of its own.
 */
package com.torlano.viewmodel

import androidx.lifecycle.ViewModel
import app.network.ApiRepository

class VideoKycViewModel(private val repository: ApiRepository) : ViewModel() {

}
