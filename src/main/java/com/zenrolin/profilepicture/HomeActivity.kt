/*
 * Runs a two-tab home screen (file library and personal page) and a text-recognition flow started
 * from picked images. initData first requests an OCR access token with key and secret strings from
 * resources, keeps it in AppImpl.access_token, then asks for permissions. initView shows the file
 * library in empty_view, records the home tab as selected, shows the user dialog until the stored
 * flag is true, and makes the order button open CameraActivity. A picked image's path is stored in
 * filePath and handed to IdentifyManager. The listener then either reports an error or opens
 * IdentifyResultActivity with the recognized words and that same path.
 */
package com.zenrolin.profilepicture

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.sdk.model.WordSimple
import com.luck.picture.lib.entity.LocalMedia
import com.umeng.analytics.MobclickAgent
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.manager.IdentifyManager
import com.zenrolin.profilepicture.manager.ImageListener
import com.zenrolin.profilepicture.ui.activity.CameraActivity
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.ui.dialog.UserDialogApi
import com.zenrolin.profilepicture.ui.fragment.FileLibraryFragment
import com.zenrolin.profilepicture.ui.fragment.MineFragment
import com.zenrolin.profilepicture.utils.RequestPermissionUtil
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil

class HomeActivity : BaseActivity() {

    override fun startAction() {
    }

    /**
     * getItem indexes straight into the list, while getCount reports 0 when the list is null.
     */
    private class MyFragmentPagerAdapter constructor(
        fm: FragmentManager?,
        private val mList: List<Fragment>?
    ) : FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            return mList!![position]
        }

        override fun getCount(): Int {
            return mList?.size ?: 0
        }
    }

    override fun layoutID(): Int {
        return R.layout.activity_home
    }

    private var mFragments: MutableList<Fragment>? = null
    private var mLastTab: View? = null
    private var mAdapter: FragmentPagerAdapter? = null

    companion object {
        val TAG = HomeActivity::class.java.simpleName
    }

    override fun initData() {
        //1、百度OCR授权
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
                Log.d(TAG, "onResult ====>$result")
                // Stores the token globally, where other code can read it.
                AppImpl.access_token = result?.accessToken!!
            }

            override fun onError(error: OCRError?) {
                Log.d(TAG, "onError ====>$error")
            }
        }, this, resources?.getString(R.string.str_baidu_APIKey), resources?.getString(R.string.str_baidu_SecretKey))

        //2、权限申请
        RequestPermissionUtil.requestPermission(this)
    }

    override fun initView() {
        mFragments = ArrayList(2)
        mFragments!!.add(FileLibraryFragment())
        mFragments!!.add(MineFragment())
        mAdapter =
            MyFragmentPagerAdapter(
                supportFragmentManager,
                mFragments
            )
        supportFragmentManager.beginTransaction().replace(R.id.empty_view,FileLibraryFragment.getInstance("")).commitAllowingStateLoss()
        // On the first pass the home tab is only recorded, since the layout already shows it
        // selected. Otherwise mLastTab is cleared so tabClick does not return early on a matching
        // id. It is then restored to the same view.
        if (mLastTab == null) {
            mLastTab = findViewById(R.id.conversation_btn_group)
        } else {
            // clear the last tab so tabClick does not skip it, then restore it
            val lastTab = mLastTab!!
            mLastTab = null
            tabClick(lastTab)
            mLastTab = lastTab
        }

        userDialog = UserDialogApi(this)
        // A missing or false flag shows the user dialog on every start until the value becomes
        // true.
        isAgreed = SharedPreferencesUtil.getBooleanValues(this, "is_agina")
        if (!isAgreed!!) userDialog?.show()

        (findViewById<RelativeLayout>(R.id.order_btn_group)).setOnClickListener {
            CameraActivity.start(this, 1)
        }
    }

    private var userDialog :UserDialogApi? = null
    private var isAgreed: Boolean? = false

    fun tabClick(view: View) {
        Log.i(TAG, "tabClick last: $mLastTab current: $view")
        // Tapping the tab that is already selected returns early, so the fragment is not rebuilt
        // and the styling is not reset.
        if (mLastTab != null) {
            if (mLastTab!!.id == view.id) {
                return
            }
        }
        val i = view.id
        mLastTab = view

        // reset tab state
        resetMenuState()

        // Both tabs are grey at this point. Only the branch whose id matches is recolored blue and
        // given a fragment. Any other id leaves fragment null and falls through to the warning.
        var fragment: Fragment? = null

        if (i == R.id.conversation_btn_group) {
            fragment = FileLibraryFragment.getInstance("")
            (findViewById<TextView>(R.id.mTvHome)).setTextColor(
                resources.getColor(R.color.tab_text_selected_color))

// Get Drawable; size will be intrinsic (whatever is defined in the .png or .xml)
            val drawable = resources.getDrawable(R.mipmap.icon_home_blue)

            (findViewById<TextView>(R.id.mTvHome)).setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null)
        } else if (i == R.id.myself_btn_group) {
            fragment = MineFragment.getInstance("")
            (findViewById<TextView>(R.id.mtvMy)).setTextColor(
                resources.getColor(R.color.tab_text_selected_color))
            // Get Drawable; size will be intrinsic (whatever is defined in the .png or .xml)
            val drawable = resources.getDrawable(R.mipmap.icon_mine_blue)
            (findViewById<TextView>(R.id.mtvMy)).setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null)
        }

        // Only a fragment that is not yet attached replaces the content.
        // executePendingTransactions runs the commit at once, so the new fragment is in place when
        // tabClick returns.
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.empty_view, fragment)
                .commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } else {
            Log.w(TAG, "fragment added!")
        }
    }

    /**
     * Returns both tabs to normal colors and grey icons so that tabClick can highlight just one
     * tab.
     */
    private fun resetMenuState() {
        (findViewById<TextView>(R.id.mTvHome)).setTextColor(
            resources.getColor(R.color.tab_text_normal_color))
        val drawable = resources.getDrawable(R.mipmap.icon_home_gray)
        (findViewById<TextView>(R.id.mTvHome)).setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null)

        (findViewById<TextView>(R.id.mtvMy)).setTextColor(
            resources.getColor(R.color.tab_text_normal_color))
        val drawableMy = resources.getDrawable(R.mipmap.icon_mine_gray)
        (findViewById<TextView>(R.id.mtvMy)).setCompoundDrawablesWithIntrinsicBounds(null,drawableMy, null, null)
    }

    override fun onDestroy() {
        // Drops the reference to the tab view so the destroyed activity's view is not kept.
        mLastTab = null
        super.onDestroy()
    }

    private var mPressedTime: Long = 0
    override fun onBackPressed() {
        // Back closes the activity and then ends the whole process, so nothing behind it in the
        // task is shown.
        finish()
        System.exit(0)
    }

    override fun onResume() {
        super.onResume()
        // Analytics sessions are paired here, with onPause closing what onResume opens.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    //选择文件后
    override fun onPictureSelected(list: List<LocalMedia>) {
        super.onPictureSelected(list)
        Log.i(TAG, "path==${list[0].getCompressPath()}")
        // Only the first selected item is used. On Android 10 and above its androidQToPath is
        // taken, and on older versions its plain path.
        val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list[0].androidQToPath
        }else{
            list[0].path
        }
        // Saved before recognition starts because initentText reads this field, not the recognize
        // argument.
        filePath = path
        recognize(path);
    }

    var filePath = ""
    private fun recognize(filePath: String) {
        // The loading dialog opened here is closed either in onError or in initentText.
        LoadDialogApi.getInstance().showDialog(this,"")
        IdentifyManager.recognizeGeneralBasic(this, filePath, listener)
    }

    private val listener = object : ImageListener {
        override fun <T : Any?> onResult(result: T) {
            Log.i(TAG, "onResult=$result")
            // A null result throws here, before the dialog is dismissed.
            initentText(result!!)
        }

        override fun onError(error: OCRError) {
            Log.i(TAG, "onError=$error")
            Toast.makeText(this@HomeActivity, "识别出错~~${error.errorCode}", Toast.LENGTH_SHORT).show()
            LoadDialogApi.getInstance().dismiss()
        }
    }

    /**
     * 返回结果
     */
    private fun initentText(result: Any) {
        val intent = Intent(this, IdentifyResultActivity::class.java)

        // Only a GeneralResult adds the "bean" extra. For example, a word list of three entries
        // becomes three strings in GeneralResultBean. Any other result type opens the result
        // screen with just index and path.
        when(result){
            is GeneralResult -> {
                val list: MutableList<WordSimple>? = result.getWordList()
                val words =  ArrayList<String>()
                list?.forEach {
                    // Any entry with null words throws here rather than being skipped.
                    words.add(it?.words?.toString()!!)
                }
                intent.putExtra("bean",GeneralResultBean(words))
            }
        }
        LoadDialogApi.getInstance().dismiss()
        // index 1 and the stored filePath are always sent, whatever type the result was.
        intent.putExtra("index", 1)
        intent.putExtra("path", filePath)
        startActivity(intent)
    }
}
