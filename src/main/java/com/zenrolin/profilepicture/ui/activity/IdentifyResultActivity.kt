/*
 * Shows the OCR text for one document kind and lets the user edit, copy, translate, share or save
 * it. The integer index extra picks the kind and steers each step. initData reads the extras and
 * then does one of two things: it formats a bean already passed in the intent, or it starts
 * recognition. IdentifyManager calls report back through listener into initentText, which converts
 * the SDK result into an app bean. Passports are posted by passport() on a worker thread and come
 * back through handler to bindPassportData. The formatting methods write into editText and sbStr,
 * onClick refreshes sbStr from the edited text before acting, and saving stores an IdentifyLibInfo
 * through DBApi before restarting HomeActivity.
 */
package com.zenrolin.profilepicture.ui.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zenrolin.profilepicture.AppImpl
import com.zenrolin.profilepicture.HomeActivity
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.api.DBApi
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.bean.BankCardResultBean
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.bean.IDCardResultBackBean
import com.zenrolin.profilepicture.bean.IDCardResultBean
import com.zenrolin.profilepicture.bean.OcrResponseResultBean
import com.zenrolin.profilepicture.bean.PassportResultBean
import com.zenrolin.profilepicture.bean.ShareModel
import com.zenrolin.profilepicture.constant.StrConstant
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.login.LoginActivity
import com.zenrolin.profilepicture.manager.BeanConversionManager
import com.zenrolin.profilepicture.manager.IdentifyManager
import com.zenrolin.profilepicture.manager.ImageListener
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.utils.Base64Util
import com.zenrolin.profilepicture.utils.DateUtil
import com.zenrolin.profilepicture.utils.FileUtil
import com.zenrolin.profilepicture.utils.GsonUtil
import com.zenrolin.profilepicture.utils.HttpUtil
import com.zenrolin.profilepicture.utils.ShareUtils
import com.zenrolin.profilepicture.utils.StringUtil
import com.zenrolin.profilepicture.vip.VipActivity

import java.net.URLEncoder

/**
 * One activity per result screen. It is the click listener for its toolbar and action buttons and
 * the callback passed to the share sheet. Index values route to these paths: 1 text, 2 business
 * licence, 3 bank card, 4 and 5 ID card front and back, 6 translate, 7 recReceipt, 9 passport and
 * 10 driving licence.
 */
class IdentifyResultActivity : BaseActivity(), View.OnClickListener,UMShareListener {
    private var imgPath: String?=null
    /**
     * Defaults to 0 when the extra is absent; 0 matches no branch in initData, recognize or the
     * save switch, so nothing is shown or saved.
     */
    private var index: Int = 0
    /**
     * True means the result already arrived in the "bean" extra, so no recognition request is
     * made.
     */
    private var isLocalData: Boolean = false
    private var generalResultBean: GeneralResultBean? = null
    private var ocrResponseResultBeanWordResult: OcrResponseResultBean.WordResult? = null
    private var bankCardResultBean: BankCardResultBean? = null
    private var jiaShiZheng: OcrResponseResultBean.WordResultJiaShiZheng? = null
    private var idCardResultBean: IDCardResultBean? = null
    private var idCardResultBackBean: IDCardResultBackBean? = null
    private var editText: EditText? = null
    private var shareModel: ShareModel? = null
    private var wordResult: PassportResultBean.WordResult? = null
    /**
     * Collects "label:value||" pairs from bindPassportData and the bank-card and ID-card
     * formatters. Nothing here clears it, so binding the same data twice appends the pairs twice.
     */
    private val identifyDBStr = StringBuffer()
    /**
     * The text that copy, translate, share and save act on. Formatters replace it with their
     * output, and onClick overwrites it with whatever the text area holds at click time.
     */
    private var sbStr = StringBuffer()
    /**
     * Raw reply of the passport request; it stays empty until the handler stores a reply.
     */
    private var passportJson = ""
        /**
         * A Handler built with no looper binds to the looper of the thread constructing the
         * activity, which is the main thread. So handleMessage, and bindPassportData through it,
         * run on the UI thread. Only what == 1 is acted on.
         */
        private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // identifyPassport sends either the reply or an empty string, never null, so
                // toString is applied to a String.
                passportJson = msg.obj.toString()
                bindPassportData()
            }
        }
    }
    /**
     * Passed to every IdentifyManager recognition call; a result of any type is handed to
     * initentText, which sorts it by runtime type.
     */
    private var listener = object : ImageListener {
        override fun <T> onResult(it: T) {
            initentText(it!!)
        }

        // A failed recognition only closes the loading dialog, on the UI thread. The text area
        // keeps its previous content and no message is shown.
        override fun onError(error: OCRError) {
            runOnUiThread {
                LoadDialogApi.getInstance().dismiss()
            }
        }
    }
    /**
     * When wordResult is already set (the local bean from the intent), the JSON is not parsed.
     * Otherwise passportJson is parsed. An empty one (the request failed) or an error reply
     * without words_result shows the no-result text and drops the loading dialog. Only fields
     * with non-null words are shown, one "label：value" per line, in this fixed order. Each shown
     * field is also added to identifyDBStr with a trailing "||".
     */
    fun bindPassportData() {
        // Parsing is skipped once wordResult is set, so a passport bean passed in the intent is
        // never replaced by a network reply.
        if (this.wordResult == null && !TextUtils.isEmpty(passportJson)) {
            val passportWords = GsonUtil.getInstance().fromJson(passportJson, PassportResultBean::class.java)
            this.wordResult = passportWords.words_result
        }
        // Copying the property into a local val lets Kotlin smart-cast it after the null check,
        // which a mutable property does not allow.
        val wordResult = this.wordResult
        if (wordResult == null) {
            editText?.setText("暂无识别结果")
            LoadDialogApi.getInstance().dismiss()
            return
        }
        // Example: with only name "A" and sex "M" recognised, sb becomes "姓名：A\n性别：M\n" and
        // identifyDBStr gains "姓名：A||性别：M||".
        val sb = StringBuffer()
        val name = wordResult!!.name
        if (!StringUtil.isNull(name?.words)) {
            sb.append("姓名：" + name?.words)
            sb.append("\n")
            identifyDBStr.append("姓名："+name?.words+"||")
        }
        val namePingyin = wordResult.namePingyin
        if (!StringUtil.isNull(namePingyin?.words)) {
            sb.append("拼音简称：" + namePingyin?.words)
            sb.append("\n")
            identifyDBStr.append("拼音简称："+namePingyin?.words+"||")
        }
        val sex = wordResult.sex
        if (!StringUtil.isNull(sex?.words)) {
            sb.append("性别：" + sex?.words)
            sb.append("\n")
            identifyDBStr.append("性别："+sex?.words+"||")
        }
        val chushengdidian = wordResult.chushengdidian
        if (!StringUtil.isNull(chushengdidian?.words)) {
            sb.append("出生地点：" + chushengdidian?.words)
            sb.append("\n")
            identifyDBStr.append("出生地点："+chushengdidian?.words+"||")
        }
        val birthday = wordResult.birthday
        if (!StringUtil.isNull(birthday?.words)) {
            sb.append("生日：" + birthday?.words)
            sb.append("\n")
            identifyDBStr.append("生日："+birthday?.words+"||")
        }
        val guojia = wordResult.guojia
        if (!StringUtil.isNull(guojia?.words)) {
            sb.append("国家码：" + guojia?.words)
            sb.append("\n")
            identifyDBStr.append("国家码："+guojia?.words+"||")
        }

        val qianfadi = wordResult.qianfadi
        if (!StringUtil.isNull(qianfadi?.words)) {
            sb.append("护照签发地点：" + qianfadi?.words)
            sb.append("\n")
            identifyDBStr.append("护照签发地点："+qianfadi?.words+"||")
        }
        val youxiaoqi = wordResult.youxiaoqi
        if (!StringUtil.isNull(youxiaoqi?.words)) {
            sb.append("有效期至：" + youxiaoqi?.words)
            sb.append("\n")
            identifyDBStr.append("有效期至："+youxiaoqi?.words+"||")
        }
        val qianfajiguan = wordResult.qianfajiguan
        if (!StringUtil.isNull(qianfajiguan?.words)) {
            sb.append("签发机关：" + qianfajiguan?.words)
            sb.append("\n")
            identifyDBStr.append("签发机关："+qianfajiguan?.words+"||")
        }

        val huzhaohaoma = wordResult.huzhaohaoma
        if (!StringUtil.isNull(huzhaohaoma?.words)) {
            sb.append("护照号码：" + huzhaohaoma?.words)
            sb.append("\n")
            identifyDBStr.append("护照号码："+huzhaohaoma?.words+"||")
        }

        val qianfaTime = wordResult.qianfaTime
        if (!StringUtil.isNull(qianfaTime?.words)) {
            sb.append("签发日期：" + qianfaTime?.words)
            sb.append("\n")
            identifyDBStr.append("签发日期："+qianfaTime?.words+"||")
        }

        val guoji = wordResult.guoji
        if (!StringUtil.isNull(guoji?.words)) {
            sb.append("国籍：" + guoji?.words)
            sb.append("\n")
            identifyDBStr.append("国籍："+guoji?.words+"||")
        }


        // sbStr takes the very buffer shown in the text area, so copy or save without a click
        // refresh would use exactly this text.
        sbStr = sb
        editText?.setText(sb)
        // When initData binds local passport data, no dialog was opened first, hence the isShowing
        // guard before dismissing.
        if (LoadDialogApi.getInstance().isShowing){
            LoadDialogApi.getInstance().dismiss()
        }

    }


    /**
     * Order matters here. editText must be taken from the inflated layout before the switch,
     * because every formatter writes into it. The inflated view is attached to the frame only at
     * the end.
     */
    override fun initData() {
        // A missing path extra throws NullPointerException, so imgPath is non-null from this line
        // on.
        imgPath = intent?.getStringExtra("path")?:throw NullPointerException()
        isLocalData = intent?.getBooleanExtra("isLocalData",false)?:throw NullPointerException()
        if (imgPath!=null){
            findViewById<ImageView>(R.id.imagview)?.setImageURI(Uri.parse(imgPath))
        }
        index = intent?.getIntExtra("index", 0)?:throw NullPointerException()
      // Inflated without a parent, so none of its text is visible until addView at the end of this
      // method.
      val view= LayoutInflater.from(this).inflate(R.layout.layout_identify_txt,null)
        editText = view?.findViewById<EditText>(R.id.et_txt)
        // Every listed index except 6 and 9 works the same way: with local data it binds the
        // matching bean extra, and otherwise it calls recognize with the image. Index 9 sends a
        // non-local request to identifyPassport, and unlisted indices do nothing here.
        when(index){
            2->{
                if (isLocalData){
                    // The nullable cast accepts a missing extra, and a null bean binds nothing,
                    // leaving the text area empty rather than showing the no-result text.
                    val bean = intent?.getSerializableExtra("bean")as OcrResponseResultBean.WordResult?
                    ocrResponseResultBeanWordResult = bean
                    if (ocrResponseResultBeanWordResult!=null){
                      identifyBusinessLicense(ocrResponseResultBeanWordResult!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            6->{
                translate(editText!!)
            }
            10->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean")as OcrResponseResultBean.WordResultJiaShiZheng?
                    jiaShiZheng= bean
                    if (jiaShiZheng!=null){
                        identifyJSZ(jiaShiZheng!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            4->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean")as IDCardResultBean?
                    idCardResultBean = bean
                    if (idCardResultBean!=null){
                        identifyIDCard(idCardResultBean!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            5->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean")as IDCardResultBackBean?
                    idCardResultBackBean = bean
                    if (idCardResultBackBean!=null){
                        identifyIDCardback(idCardResultBackBean!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            3->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean")as BankCardResultBean?
                    bankCardResultBean = bean
                    if (bankCardResultBean!=null){
                        identifyBankCard(bankCardResultBean!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            1->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean") as GeneralResultBean?
                    generalResultBean = bean
                    if (generalResultBean!=null){
                        identifyTxt(generalResultBean!!)
                    }
                }else{
                    recognize(imgPath!!)
                }
            }
            9->{
                if (isLocalData){
                    val bean = intent?.getSerializableExtra("bean")as PassportResultBean.WordResult?
                    wordResult= bean
                    if (wordResult!=null){
                        bindPassportData()
                    }
                }else{
                    identifyPassport()
                }
            }

        }
        if (view != null) {
            // indexOfChild returns -1 for a view that is not a child. If the view already belongs
            // to the frame, the frame is emptied first, since addView throws IllegalStateException
            // for a view that already has a parent.
            val b = findViewById<FrameLayout>(R.id.frameLayout)!!.indexOfChild(view)!=-1
            if(b){
                findViewById<FrameLayout>(R.id.frameLayout)?.removeAllViews()
            }
        }
        // When the view was not already a child, any other children the frame holds stay in place
        // alongside it.
        findViewById<FrameLayout>(R.id.frameLayout)?.addView(view)
    }

    /**
     * Translation runs no recognition here. It sets the title and shows the lines HomeFragment
     * recognised (the "bean" extra), one a line; the text area is empty when there is no bean.
     */
    fun translate(editText: EditText) {
        // Translation sets only the title here. sbStr is not assigned, so copy, translate and
        // share depend on onClick reading the text area first.
        findViewById<TextView>(R.id.tv_title)?.text="图片翻译"
        val bean = intent?.getSerializableExtra("bean") as GeneralResultBean?
        editText.setText(bean?.words_result?.joinToString("\n") ?: "")
    }

    override fun layoutID(): Int {
        return R.layout.activity_identify_result
    }

    /**
     * Wires the back icon (finish), the right-hand text (save), re-shoot, image preview, copy,
     * translate and export to onClick. It also hides the "view" element and makes the save text
     * visible.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.iv_left)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_right)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_up_img)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.imagview)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_copy)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.fanyi)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.daochu)?.setOnClickListener(this)
        findViewById<View>(R.id.view)?.visibility=View.GONE
        findViewById<TextView>(R.id.tv_right)?.visibility=View.VISIBLE
    }
    private fun identifyTxt(bean: GeneralResultBean) {
        generalResultBean = bean
        findViewById<TextView>(R.id.tv_title)?.text="文字识别"
        val list = bean?.words_result
        // A null or empty list shows the no-result text and leaves sbStr holding whatever it held
        // before.
        if (list==null||list.size==0){
            editText?.setText("暂无识别结果")
        }else{
            val sb = StringBuffer()
            // Entries that StringUtil.isNull rejects are dropped, and each kept entry ends with a
            // newline, so ["a","b"] becomes "a\nb\n".
            for (str in list) {
                if(!StringUtil.isNull(str)){
                    sb.append(str)
                    sb.append("\n")
                }
            }
            sbStr = sb
            editText?.setText(sb)
        }

    }

    /**
     * Lists the eleven licence fields in a fixed order, one per line, with no labels. No field is
     * skipped, and nothing is added to identifyDBStr.
     */
    private fun identifyBusinessLicense(bean: OcrResponseResultBean.WordResult?) {
        findViewById<TextView>(R.id.tv_title)?.text="营业执照识别"
        ocrResponseResultBeanWordResult = bean
        // A null bean shows the no-result text and leaves sbStr unchanged.
        if (ocrResponseResultBeanWordResult!=null){
            val sb = StringBuffer()
            // StringBuffer.append of a null reference writes the characters "null", so an absent
            // field still occupies its own line.
            sb.append(ocrResponseResultBeanWordResult?.result_money)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_code)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_name)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_person)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_bcode)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_inc)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_date)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_address)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_range)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_type)
            sb.append("\n")
            sb.append(ocrResponseResultBeanWordResult?.result_sigle_date)
            sb.append("\n")
            editText?.setText(sb)
            sbStr = sb
        }else{
            editText?.setText("暂无识别结果")
        }

    }
    /**
     * Same layout as the licence formatter but with ten unlabelled lines, ending at result_type;
     * it too leaves identifyDBStr alone.
     */
    private fun identifyJSZ(bean: OcrResponseResultBean.WordResultJiaShiZheng?) {
        findViewById<TextView>(R.id.tv_title)?.text="驾驶证识别"
        jiaShiZheng = bean
        if (jiaShiZheng!=null){
            val sb = StringBuffer()
            sb.append(jiaShiZheng?.result_money)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_code)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_name)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_person)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_bcode)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_inc)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_date)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_address)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_range)
            sb.append("\n")
            sb.append(jiaShiZheng?.result_type)
            sb.append("\n")
            editText?.setText(sb)
            sbStr = sb
        }else{
            editText?.setText("暂无识别结果")
        }

    }
    /**
     * Shows name, number and type, each only when StringUtil.isNull is false, labelled with an
     * ASCII colon. Example: a number "6222" and type "1" with no name gives "银行卡号:6222\n类型:1\n".
     */
    private fun identifyBankCard(bean: BankCardResultBean?) {
        findViewById<TextView>(R.id.tv_title)?.text="银行卡识别"
        bankCardResultBean = bean
        if (bankCardResultBean!=null) {
            val sb = StringBuffer()
            if (!StringUtil.isNull(bankCardResultBean?.getBankName()))
            {
                sb.append("名称:" + bankCardResultBean?.getBankName())
                sb.append("\n")
                identifyDBStr.append("名称:" + bankCardResultBean?.getBankName()+"||")
            }
            if (!StringUtil.isNull(bankCardResultBean?.getBankCardNumber()))
            {
                sb.append("银行卡号:" + bankCardResultBean?.getBankCardNumber())
                sb.append("\n")
                identifyDBStr.append("银行卡号:" + bankCardResultBean?.getBankCardNumber() + "||")
            }
            if (!StringUtil.isNull(bankCardResultBean?.getBankCardType()))
            {
                sb.append("类型:" + bankCardResultBean?.getBankCardType())
                sb.append("\n")
                identifyDBStr.append("类型:" + bankCardResultBean?.getBankCardType() + "||")
            }

            sbStr = sb
            editText?.setText(sb)
        }else{
            editText?.setText("暂无识别结果")
        }

    }
    /**
     * Builds up to six labelled lines in fixed order: name, gender, ethnicity, birthday, address,
     * ID number. Each present field is also recorded in identifyDBStr.
     */
    private fun identifyIDCard(bean: IDCardResultBean?) {
        findViewById<TextView>(R.id.tv_title)?.text="身份证正面识别"
        idCardResultBean = bean
        if (idCardResultBean!=null) {
            var sb = StringBuffer()

            if (!StringUtil.isNull(idCardResultBean?.getName()))
            {
                sb.append("姓名:" + idCardResultBean?.getName())
                sb.append("\n")
                identifyDBStr.append("姓名:" + idCardResultBean?.getName() + "||")
            }
            if (!StringUtil.isNull(idCardResultBean?.getGender()))
            {
                sb.append("性别:" + idCardResultBean?.getGender())
                sb.append("\n")
                identifyDBStr.append("性别:" + idCardResultBean?.getGender() + "||")
            }
            if (!StringUtil.isNull(idCardResultBean?.getEthnic()))
            {
                sb.append("民族:" + idCardResultBean?.getEthnic())
                sb.append("\n")
                identifyDBStr.append("民族:" + idCardResultBean?.getEthnic() + "||")
            }
            if (!StringUtil.isNull(idCardResultBean?.getBirthday()))
            {
                sb.append("出生年月:" + idCardResultBean?.getBirthday())
                sb.append("\n")
                identifyDBStr.append("出生年月:" + idCardResultBean?.getBirthday() + "||")
            }
            if (!StringUtil.isNull(idCardResultBean?.getAddress()))
            {
                sb.append("地址:" + idCardResultBean?.getAddress())
                sb.append("\n")
                identifyDBStr.append("地址:" + idCardResultBean?.getAddress() + "||")
            }
            if (!StringUtil.isNull(idCardResultBean?.getIdNumber()))
            {
                sb.append("身份证号码:" + idCardResultBean?.getIdNumber())
                sb.append("\n")
                // As the last field, the ID number goes into identifyDBStr with no trailing "||"
                // after it.
                identifyDBStr.append("身份证号码:" + idCardResultBean?.getIdNumber())
            }
            sbStr = sb
            editText?.setText(sb)
        }else{
            editText?.setText("暂无识别结果")
        }

    }

    private fun identifyIDCardback(bean: IDCardResultBackBean?) {
        findViewById<TextView>(R.id.tv_title)?.text="身份证反面识别"
        idCardResultBackBean = bean
        // The buffer is created before the null check. With a null bean only the no-result text is
        // set, and sbStr keeps its old value.
        var sb = StringBuffer()
        if (idCardResultBackBean!=null) {
            if (!StringUtil.isNull(idCardResultBackBean?.getIssueAuthority()))
            {
                sb.append("签发机关:" + idCardResultBackBean?.getIssueAuthority())
                sb.append("\n")
                identifyDBStr.append("签发机关:" + idCardResultBackBean?.getIssueAuthority()+"||")
            }
            if (!StringUtil.isNull(idCardResultBackBean?.getSignDate()))
            {
                sb.append("有效期:" + idCardResultBackBean?.getSignDate())
                sb.append("\n")
                identifyDBStr.append("有效期:" + idCardResultBackBean?.getSignDate()+"||")
            }
            if (!StringUtil.isNull(idCardResultBackBean?.getExpiryDate()))
            {
                sb.append("失效期:" + idCardResultBackBean?.getExpiryDate())
                sb.append("\n")
                identifyDBStr.append("失效期:" + idCardResultBackBean?.getExpiryDate()+"||")
            }
            sbStr = sb
            editText?.setText(sb)
        }else{
            editText?.setText("暂无识别结果")
        }

    }

    /**
     * Turns a raw SDK result into the app's bean according to its runtime type and passes it to
     * the matching formatter. It then always closes the loading dialog.
     */
    private fun initentText(it: Any?) {
        if (it is GeneralResult) {
            // A null or empty wordList becomes an empty list, which identifyTxt shows as the
            // no-result text.
            val list = if (it.wordList != null && it.wordList.isNotEmpty()) {
                it.wordList.map {
                    it?.words?.toString()?:throw NullPointerException()
                }
            } else {
                listOf<String>()
            }
            identifyTxt(GeneralResultBean(list))
        } else if (it is OcrResponseResult) {
            val bean = BeanConversionManager.getBusinessLicenseResult(it)
            // A null licence bean binds nothing, so the text area keeps its current content; the
            // dialog is still dismissed below.
            if (bean != null) {
                identifyBusinessLicense(bean)
            }
        } else if (it is BankCardResult) {
            val bean = BeanConversionManager.getBankCardResult(it)
            identifyBankCard(bean)
        } else if (it is IDCardResult) {
            // Both sides arrive as the same SDK type, so the side is chosen by index: 4 is the
            // front and any other value the back.
            if (index==4){
                val bean = BeanConversionManager.getIDCardResult(it)
                identifyIDCard(bean)
            }else{
                val bean = BeanConversionManager.getIDCardBackResult(it)
                identifyIDCardback(bean)
            }
        }
        // This check runs independently of the type branches above. For index 10 the cast requires
        // the result to be a String, which BeanConversionManager parses into the driving-licence
        // bean.
        if (index == 10) {
            val bean = BeanConversionManager.getJiaShiZhengResult(it as String)
            identifyJSZ(bean)
        }

        // Posted with runOnUiThread so the dismiss runs on the UI thread whichever thread
        // delivered the result.
        runOnUiThread {
            LoadDialogApi.getInstance().dismiss()
        }
    }



    override fun onClick(view: View?) {
        // Reading the text area first makes every action below use the user's edits rather than
        // the formatter's output. The !! throws when editText was never set.
        sbStr = StringBuffer(editText?.text?.toString()!!)
        when (view?.id) {
            com.xbs.identify.R.id.iv_left -> {
                finish()
            }
            com.xbs.identify.R.id.tv_right -> {
                LoadDialogApi.getInstance().showDialog(this, "")
                // Indices 2, 3, 4, 5, 9 and 10 all end in insertOrUpdateIDCardZ, index 1 in
                // insertOrUpdateTxt, and 6 or 7 save nothing. For 6 and 7 the dialog simply opens
                // and closes.
                when (index) {
                    5 -> {
                        insertOrUpdateIDCardF()
                    }
                    2, 4, 9, 10 -> {
                        insertOrUpdateIDCardZ()
                    }
                    3 -> {
                        insertOrUpdateBankCard()
                    }
                    1 -> {
                        insertOrUpdateTxt()
                    }
                }
                // Reached after the save methods have already called finish, so the dialog closes
                // while this activity is finishing.
                LoadDialogApi.getInstance().dismiss()
            }
            com.xbs.identify.R.id.ll_up_img -> {
                val gotoCamera = Intent(this, CameraActivity::class.java)
                gotoCamera.putExtra("index", index)
                // The camera screen is opened for the same index and this screen finishes, so
                // re-shooting replaces the result screen instead of stacking on it.
                gotoCamera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(gotoCamera)
                finish()
            }
            com.xbs.identify.R.id.imagview ->{
                val intent = Intent(this, ShowPhotoActivity::class.java)
                // The preview receives the local path under "picUrl", not a URL fetched elsewhere.
                intent.putExtra("picUrl", imgPath)
                startActivity(intent)
            }com.xbs.identify.R.id.ll_copy ->{
                copyTextToClipboard(sbStr.toString())
            }com.xbs.identify.R.id.fanyi ->{
                TextTranslateActivity.startActivity(this,sbStr.toString())
            }com.xbs.identify.R.id.daochu ->{
                ShareUtils.shareText(sbStr.toString(),this)
            }
        }
    }

    /**
     * The share sheet lists only WeChat and WeChat Moments. Results go to shareListener.
     */
    private fun share(activity: Activity, shareInfo: ShareModel, shareListener: UMShareListener) {
        // The thumbnail is always the launcher icon. Link, title and description come from
        // shareInfo.
        val image = UMImage(activity, R.mipmap.ic_launcher)
        val web = UMWeb(shareInfo.linkUrl)
        web.title = shareInfo.title
        web.description = shareInfo.content
        web.setThumb(image)
        ShareAction(activity).withMedia(web)
            .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open()
    }


    /**
     * Fields common to every saved record: the image path, the index stored as type so the record
     * keeps its document kind, and the save time from DateUtil.
     */
    private fun info(): IdentifyLibInfo {
        val info = IdentifyLibInfo()
        info.apply {
            // The qualified this is required, because inside apply a bare imgPath would resolve to
            // the IdentifyLibInfo property and assign it to itself.
            imgPath = this@IdentifyResultActivity.imgPath
            type = index
            createTime = DateUtil.getCurrentDate()
        }
        return info
    }

    private fun insertOrUpdateTxt() {
        // The success toast is shown before the insert runs, independent of its outcome.
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        val info = info()
        // TextUtils.isEmpty takes any CharSequence, so the buffer is checked directly; an empty
        // buffer is stored as "".
        if (!TextUtils.isEmpty(sbStr)) {
            info.words =sbStr.toString()
        } else {
            info.words =""
        }
        DBApi.insert(this, info)
        val intent = Intent(this, HomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Home becomes the only
        // screen and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        this@IdentifyResultActivity.finish()
    }

    private fun insertOrUpdateIDCardZ() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        val info = info().apply {
            words =sbStr.toString()
        }
        DBApi.insert(this,info)
        // Sets the shared IS_IDENTIFY flag, which the index 1 save path does not set.
        StrConstant.IS_IDENTIFY=true
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        this@IdentifyResultActivity.finish()
    }

    private fun insertOrUpdateIDCardF() {
        // The back-side save shares every step with insertOrUpdateIDCardZ, including the
        // IS_IDENTIFY flag and the trip to Home.
        insertOrUpdateIDCardZ()
    }


    private fun insertOrUpdateBankCard() {
        // Bank-card saves go through the same path too; the record differs only by its type and
        // words.
        insertOrUpdateIDCardZ()
    }

    companion object {
        /**
         * Puts only the path, index and isLocalData extras that initData reads; it adds no "bean"
         * extra.
         */
        fun start(activity: Activity, imgPath: String?, index: Int,isLocalData:Boolean) {
            val intent = Intent(activity, IdentifyResultActivity::class.java)
            intent.putExtra("path", imgPath)
            intent.putExtra("index", index)
            intent.putExtra("isLocalData", isLocalData)
            activity.startActivity(intent)
        }
    }

    override fun startAction() {

    }
    //Clipboard Manager

    private fun copyTextToClipboard(text: String) {
        // Replaces the clipboard's text with the whole result and confirms with a long toast.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = text
        Toast.makeText(this, "复制成功!", Toast.LENGTH_LONG).show()
    }

    /**
     * Only builds an smsto: view intent with no recipient and the message as sms_body; the caller
     * must start it.
     */
    fun sendSMS(msg: String?): Intent? {
        val uri = Uri.parse("smsto:")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("sms_body", msg)
        return intent
    }

    var filePath=""
    /**
     * 文字识别
     */
    private fun recognize(absolutePath: String) {
        // Index 1 needs a logged-in VIP user. Without login or VIP, the loading dialog is dropped,
        // the login or VIP screen opens and nothing is recognised. An index not listed here starts
        // no recognition.
        LoadDialogApi.getInstance().showDialog(this, "")
        when (index) {
            1 -> {
               if (AppImpl.isLogin()){
                   if (AppImpl.isVip()){
                       IdentifyManager.recognizeGeneralBasic(this, absolutePath, listener)
                   }else{
                       LoadDialogApi.getInstance().dismiss()
                       VipActivity.startActiviy(this)
                   }
               }else{
                   LoadDialogApi.getInstance().dismiss()
                   LoginActivity.startActiviy(this)
               }
            }
            2 -> {
                IdentifyManager.recognizeBusinessLicense(this, absolutePath, listener)
            }
            3 -> {
                IdentifyManager.recognizeBankCard(this, absolutePath, listener)
            }
            4 -> {
                IdentifyManager.recognizeIDCard(this, absolutePath, listener,index)
            }
            5 -> {
                IdentifyManager.recognizeIDCard(this, absolutePath, listener,index)
            }
            10 -> {
                IdentifyManager.recognizeDrivingLicense(this, absolutePath, listener)
            }
            7 -> {
                IdentifyManager.recReceipt(this, absolutePath, listener)
            }
            // Passports bypass IdentifyManager. A bean in the intent is bound directly, and
            // otherwise the image is posted by identifyPassport.
            9 -> {
                val bean = intent?.getSerializableExtra("bean")as PassportResultBean.WordResult?
                wordResult= bean
                if (wordResult!=null){
                    bindPassportData()
                }else{
                    identifyPassport()
                }
            }
        }
    }

    private fun identifyPassport() {
        // Sets the title only; the loading dialog is whatever the caller opened, and
        // bindPassportData closes it if showing.
        findViewById<TextView>(R.id.tv_title)?.text="护照识别"
        // The network call runs off the main thread, because Android throws
        // NetworkOnMainThreadException for network I/O there. The reply reaches the UI only
        // through the handler; a failed request hands on an empty reply.
        Thread(Runnable {
            // A null from passport() becomes "", which bindPassportData treats as no reply and
            // answers with the no-result text.
            val result = passport() ?: ""
            val message = handler.obtainMessage()
            message.what = 1
            message.obj = result
            handler.sendMessage(message)
        }).start()
    }
    /**
     * Builds a form body from the template sign and the image. The image is Base64-encoded and
     * then URL-encoded, so characters such as +, / and = survive form encoding. The body is posted
     * with the access token. Any exception, including a failed file read, yields null.
     */
    fun passport(): String?{
        var result:String?
        try {
            val imgData = FileUtil.readFileByBytes(imgPath)
            val imgStr = Base64Util.encode(imgData)
            val imgParam = URLEncoder.encode(imgStr, "UTF-8")

            val param = "templateSign=" + AppImpl.templateSign + "&image=" + imgParam

            val url = "https://aip.baidubce.com/rest/2.0/ocr/v1/passport"
            result = HttpUtil.post(url,AppImpl.access_token, param)
        } catch (e: Exception) {
           result=null
            e.printStackTrace()
        }
        return result
    }


    /**
     * All four share callbacks are empty, so start, success, failure and cancel of a share produce
     * no feedback on this screen.
     */
    override fun onStart(platform: SHARE_MEDIA?) {

    }

    override fun onResult(platform: SHARE_MEDIA?) {
    }

    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
    }

}
