/*
 * Fragment base that inflates getLayoutID's layout, calls initView once the view exists, and calls
 * lazyLoad on every resume and on every show of a hidden page while resumed. Picking works as in
 * BaseActivity: selectPicture opens the shared picker and an OK result under CHOOSE_REQUEST
 * reaches onPictureSelected.
 */
package com.zenrolin.profilepicture.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutID(): Int

    /** Called once the view exists. */
    abstract fun initView(view: View)

    /** Called each time the page is shown. */
    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    /** Pages switched with hide/show are not resumed again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A page shown while not resumed is skipped here; its coming onResume loads it instead, so
        // one show does not load twice.
        if (!hidden && isResumed) {
            lazyLoad()
        }
    }

    /** Receives the pictures chosen through selectPicture. */
    open fun onPictureSelected(list: List<LocalMedia>) {}

    fun selectPicture(maxNum: Int, isCamera: Boolean, aspectX: Int, aspectY: Int, width: Int, height: Int, enableCrop: Boolean) {
        PictureSelector.create(this).openPicker(maxNum, isCamera, aspectX, aspectY, width, height, enableCrop)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            onPictureSelected(PictureSelector.obtainMultipleResult(data))
        }
    }
}
