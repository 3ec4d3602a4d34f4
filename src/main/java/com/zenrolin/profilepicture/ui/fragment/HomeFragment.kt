/*
 * Runs the home screen of an OCR app. Tiles, buttons and a bottom popup pick a recognition type,
 * kept as a number in index, and then open either a camera screen or a picture picker. When a
 * picture comes back through onPictureSelected, recognize sends its compressed path to the
 * IdentifyManager call for that index. The shared listener or the translate callback passes the
 * result on to initentText. That method turns the result into a bean, closes the loading dialog
 * that recognize opened and starts the result screen. Because index and filePath are fields, each
 * pick has to follow the click that set them.
 */
package com.zenrolin.profilepicture.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.luck.picture.lib.entity.LocalMedia
import com.zenrolin.bluelagoon.utils.StatusBarUtil
import com.zenrolin.profilepicture.AppImpl
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseFragment
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.login.LoginActivity
import com.zenrolin.profilepicture.manager.BeanConversionManager
import com.zenrolin.profilepicture.manager.GlideImageLoader
import com.zenrolin.profilepicture.manager.IdentifyManager
import com.zenrolin.profilepicture.manager.ImageListener
import com.zenrolin.profilepicture.ui.activity.CameraActivity
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import com.zenrolin.profilepicture.ui.activity.MyActivity
import com.zenrolin.profilepicture.ui.activity.TextTranslateActivity
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.utils.RequestPermissionUtil
import com.zenrolin.profilepicture.vip.VipActivity
import com.zenrolin.profilepicture.weight.BottomPopWindow
import com.youth.banner.Banner
import java.util.ArrayList
import java.util.Arrays

class HomeFragment : BaseFragment(), View.OnClickListener {

    var TAG = "HomeFragment"
    private var mTitle = ""
    /**
     * Banner image resource ids, filled in initView and given to the banner in lazyLoad.
     */
    private val mBannerImgs: MutableList<Int> = ArrayList()
    private var pop: BottomPopWindow? = null
    /**
     * Recognition type read by recognize and initentText: 1 general text, 2 business licence, 3
     * bank card, 4 ID card front, 5 ID card back, 6 translation.
     */
    private var index = 0
    private var openCameraPosition = 1//1-相册 2-相机 3-票证弹窗
    /**
     * Type chosen in onClick. It is copied into index only when onClick reaches its permission
     * step, while the translate button and the popup write index directly.
     */
    private var identify_index = 0

    companion object {
        /**
         * The title is stored in mTitle on the new instance, not in the empty arguments Bundle.
         */
        fun getInstance(title: String) = HomeFragment().apply {
            arguments = Bundle()
            mTitle = title
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_home
    }


    /**
     * 初始化轮播图片和点击事件
     */
    override fun initView(view: View) {
        Log.d(TAG, "initView ====>")
        // The list is cleared first so that a second initView call does not add the three banner
        // images twice.
        mBannerImgs?.clear();
        mBannerImgs?.add(R.mipmap.icon_banner1);
        mBannerImgs?.add(R.mipmap.icon_banner2);
        mBannerImgs?.add(R.mipmap.icon_banner3);
        requireView()?.findViewById<LinearLayout>(R.id.ll_txt_identify)?.setOnClickListener(this)
        requireView()?.findViewById<LinearLayout>(R.id.ll_businesslicense_identify)
            ?.setOnClickListener(this)
        requireView()?.findViewById<LinearLayout>(R.id.ll_bankcard_identify)
            ?.setOnClickListener(this)
        requireView()?.findViewById<LinearLayout>(R.id.ll_idcard_identify)
            ?.setOnClickListener(this)
        requireView()?.findViewById<LinearLayout>(R.id.ll_idcardback_identify)
            ?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivVip)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A VIP login goes to the VIP screen; every other state goes to the login screen.
                if (AppImpl.isVIPLogin()){
                    VipActivity.startActiviy(activity)
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
        })

        requireView()?.findViewById<ImageView>(R.id.ivUploadImg)?.setOnClickListener(this)
        requireView()?.findViewById<ImageView>(R.id.ivCameraImg)?.setOnClickListener(this)
        requireView()?.findViewById<ImageView>(R.id.ivPiaoZheng)?.setOnClickListener(this)

        requireView()?.findViewById<ImageView>(R.id.ivUser)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, MyActivity::class.java))
            }
        })
        requireView()?.findViewById<ImageView>(R.id.ivTranslate)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Sets index to 6 directly, bypassing onClick, and calls selectPicture without the
                // permission check the other paths make.
                index = 6
                selectPicture(1, true, 0, 0, 1080, 1920, true)
            }
        })

        pop = BottomPopWindow(activity)
        // The list order does not follow the index numbers. Positions 0, 1, 2 and 3 map to index
        // 3, 4, 5 and 2, so reordering these labels means changing the when below as well.
        pop?.setList(Arrays.asList("银行卡识别", "身份证正面", "身份证反面", "营业执照识别"))
        pop?.setOnItemClick(object : BottomPopWindow.OnItemClick {
            override fun onClickItem(position: Int) {
                when (position) {
                    0 -> index = 3
                    1 -> index = 4
                    2 -> index = 5
                    3 -> index = 2
                }
                // Picking is attempted only when the permission helper returns true; otherwise a
                // toast asks for camera and file access.
                if (RequestPermissionUtil.requestPermission(activity)) {
                    selectPicture(1, true, 0, 0, 1080, 1920, true)
                } else {
                    Toast.makeText(activity, "请打开相机和文件权限", Toast.LENGTH_SHORT).show()
                }

            }
        })
        requireView().findViewById<ImageView>(R.id.wenben)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the text translation screen with an empty string as its argument.
                TextTranslateActivity.startActivity(activity!!,"")
            }
        })
    }

    /**
     * fragment中的界面显示时才初始化数据
     */
    override fun lazyLoad() {
        Log.d(TAG, "lazyLoad ====>")
        activity?.let {
            StatusBarUtil.darkMode(it, R.color.color_white, 0f)
        }
        // The banner gets a Glide loader and the banner resource ids before start is called.
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader());
        requireView().findViewById<Banner>(R.id.banner).setImages(mBannerImgs);
        requireView().findViewById<Banner>(R.id.banner).start();
        // Requests an OCR access token using the API key and secret from string resources; the
        // callback only logs the result or the error.
        OCR.getInstance(activity).initAccessTokenWithAkSk(object : OnResultListener<AccessToken?> {
            override fun onResult(result: AccessToken?) {
                Log.d(TAG, "onResult ====>" + result)
            }

            override fun onError(error: OCRError) {
                Log.d(TAG, "onError ====>" + error)
            }
        }, activity, activity?.resources?.getString(R.string.str_baidu_APIKey), activity?.resources?.getString(R.string.str_baidu_SecretKey));
    }

    override fun onClick(view: View) {
        when (view.id) {
            // General text recognition needs a login and VIP. Otherwise the user is sent to the
            // login or VIP screen and the method returns before index changes.
            R.id.ll_txt_identify -> {
                if (AppImpl.isLogin()){
                    if (AppImpl.isVip()){
                        identify_index = 1; //通过设置index区分每种证件的操作
                    }else{
                        VipActivity.startActiviy(activity)
                        return
                    }
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
            }

            // These four tiles set only the type. openCameraPosition keeps the value ivUploadImg
            // or ivCameraImg last set. For example, tapping ivCameraImg and then the bank card
            // tile opens the camera screen with index 3; with no earlier tap the starting value 1
            // picks the gallery.
            R.id.ll_businesslicense_identify -> {
               identify_index = 2;
            }

            R.id.ll_bankcard_identify -> {
               identify_index = 3;
            }
            R.id.ll_idcard_identify -> {
                identify_index = 4; //此index为身份证正面index
            }
            R.id.ll_idcardback_identify -> {
                identify_index = 5; //此index为身份证反面index
            }
            // Upload and camera run the same login and VIP gate as the text tile and differ only
            // in the source they set.
            R.id.ivUploadImg -> {
                openCameraPosition = 1
                if (AppImpl.isLogin()){
                    if (AppImpl.isVip()){
                        identify_index = 1; //通过设置index区分每种证件的操作
                    }else{
                        VipActivity.startActiviy(activity)
                        return
                    }
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
            }
            R.id.ivCameraImg -> {
                openCameraPosition = 2
                if (AppImpl.isLogin()){
                    if (AppImpl.isVip()){
                        identify_index = 1; //通过设置index区分每种证件的操作
                    }else{
                        VipActivity.startActiviy(activity)
                        return
                    }
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
            }
            R.id.ivPiaoZheng -> {
                // Position 3 is reset to 1 just below, right after the popup is shown.
                openCameraPosition = 3
                pop?.showPop(requireView()?.findViewById<ImageView>(R.id.ivPiaoZheng))
            }
        }
        // The popup starts its own picture selection from onClickItem, so nothing below runs for
        // it; the position goes back to the gallery so that a later tile opens it.
        if (openCameraPosition == 3) {
            openCameraPosition = 1
            return
        }
        // The tile's type becomes the active type only once login, VIP and popup handling have let
        // the click through.
        index = identify_index;
        //检查相机和文件权限
        if (RequestPermissionUtil.requestPermission(activity)) {
            if (openCameraPosition == 2) {
                // The camera screen gets the type as the "index" extra, so no recognition starts
                // from this fragment on this branch.
                var intent = Intent(activity, CameraActivity::class.java);
                intent.putExtra("index", identify_index);
                startActivity(intent)
            } else if (openCameraPosition == 1){
                // The last selectPicture argument is false here, while the translate button and
                // the popup pass true.
                selectPicture(1, true, 0, 0, 1080, 1920,false)
            }
        } else {
            Toast.makeText(activity, "请打开相机和文件权限", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compressed path of the last picked image. recognize reads it for translation, and
     * initentText sends it as the "path" extra.
     */
    var filePath: String = ""
    override fun onPictureSelected(list: List<LocalMedia>) {
        super.onPictureSelected(list)
        // Only the first selected item is used.
        filePath = list.get(0).compressPath
        recognize(list.get(0).compressPath)
    }


    //选择图片后根据index识别图片
    private fun recognize(absolutePath: String) {
        // The dialog is closed by initentText on success or by the error callbacks.
        LoadDialogApi.getInstance().showDialog(activity!!, "")
        when (index) {
            1 -> {
                // Type 1 checks login and VIP again at recognition time and sends the user away if
                // either check fails.
                if (AppImpl.isLogin()){
                    if (AppImpl.isVip()){
                        IdentifyManager.recognizeGeneralBasic(activity!!, absolutePath, listener)
                    }else{
                        VipActivity.startActiviy(activity)
                    }
                }else{
                    LoginActivity.startActiviy(activity)
                }
            }
            2 -> {
                IdentifyManager.recognizeBusinessLicense(activity!!, absolutePath, listener)
            }
            3 -> {
                IdentifyManager.recognizeBankCard(activity!!, absolutePath, listener)
            }
            4 -> {
                // ID card front and back use the same call; index (4 or 5) is passed so the two
                // sides can be told apart.
                IdentifyManager.recognizeIDCard(activity!!, absolutePath, listener, index)
            }
            5 -> {
                IdentifyManager.recognizeIDCard(activity!!, absolutePath, listener, index)
            }
            6 -> {
                // filePath equals absolutePath here, because onPictureSelected sets both from the
                // same value just before.
                IdentifyManager.Translate(activity!!, filePath, object : ImageListener {
                    override fun <T : Any?> onResult(t: T?) {
                        Log.i(TAG, t.toString())
                        // index is 6 here: the result screen gets the recognised lines as "bean".
                        initentText(t!!)
                    }

                    // On a translation error only the code is logged and the dialog is closed; no
                    // toast is shown, unlike the shared listener.
                    override fun onError(error: OCRError) {
                        Log.i(TAG, "error==" + error.errorCode)
                        LoadDialogApi.getInstance().dismiss()
                    }

                })
            }
        }
    }


    /**
     * Shared callback for recognition types 1 to 5. Results go to initentText, and errors go to a
     * toast.
     */
    private val listener = object : ImageListener {

        override fun <T : Any?> onResult(t: T?) {
            Log.i(TAG, "onResult=" + t.toString())
            if (t != null) {
                initentText(t)
            } else {
                throw NullPointerException()
            }
        }

        override fun onError(error: OCRError) {
            Log.i(TAG, "onError=" + error);
            // The toast and the dismissal are posted to the UI thread.
            activity?.runOnUiThread {
                Toast.makeText(activity!!, "识别出错~~" + error.errorCode, Toast.LENGTH_SHORT).show()
                LoadDialogApi.getInstance().dismiss()
            }

        }

    }

    /**
     * Builds the intent for the result screen from any recognition result, choosing the bean by
     * the runtime type of t.
     */
    fun initentText(t: Any) {
        var intent = Intent(activity, IdentifyResultActivity::class.java);
        // The type checks run in order, and the first match wins. A result that matches none of
        // them still opens the screen, but without a "bean" extra.
        if (t is GeneralResult) {
            var wordSimpleList = t.wordList
            var wordStrList = mutableListOf<String>()
            // Each recognised word entry adds its words text to the list, keeping the order of
            // wordList.
            wordSimpleList?.apply {
                wordSimpleList.forEach {
                    if (it?.words?.toString() != null) {
                        wordStrList.add(it?.words?.toString()!!)
                    } else {
                        throw NullPointerException()
                    }
                }
            }

            intent.putExtra("bean", GeneralResultBean(wordStrList));

        } else if (t is OcrResponseResult) {
            var ocrResponseResultBean = BeanConversionManager.getBusinessLicenseResult(t);
            // The converted business licence bean is added only when the conversion returns
            // something.
            if (ocrResponseResultBean != null)
                intent.putExtra("bean", ocrResponseResultBean)

        } else if (t is BankCardResult) {
            var bankCardResultBean = BeanConversionManager.getBankCardResult(t);
            intent.putExtra("bean", bankCardResultBean)

        } else if (t is IDCardResult) {
            // IDCardResult is used for both sides, so index decides the conversion: 4 uses the
            // front converter and any other value uses the back one.
            if (index == 4) {
                var iDCardResultBean = BeanConversionManager.getIDCardResult(t);
                intent.putExtra("bean", iDCardResultBean)
            } else {
                var iDCardBackResultBean = BeanConversionManager.getIDCardBackResult(t);
                intent.putExtra("bean", iDCardBackResultBean)
            }

        }
        LoadDialogApi.getInstance().dismiss()
        // index and path are added for every result type, so the result screen can tell the type
        // and show the source image.
        intent.putExtra("index", index)
        intent.putExtra("path", filePath)
        startActivity(intent)
    }


}
