/*
 * Builds and runs a share sheet pinned to the bottom of the screen. The constructor stores the
 * link, an optional image and the title, creates a cancelable dialog and at once calls build.
 * build inflates the layout, fills the RecyclerView with eight fixed entries and wires up item
 * clicks. Each click is routed by adapter position to a helper that builds an Intent from the
 * stored fields and starts it, and then the dialog is dismissed. Helpers that can send an image
 * first write the bitmap into the media store and attach the returned content Uri as a stream.
 * Callers only construct the object and call show.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.adapter.ShareAdapter
import com.gartenix.app.bean.ShareItemBean
import com.gartenix.app.ui.PackageCheckUtil
import com.gartenix.app.utils.AppsEventUtils
import com.hb.basemodel.utils.ToastUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar

class ShareDialogUtil {
    /**
     * Refilled on every build call; the order of entries fixes the adapter positions that the
     * click handler switches on.
     */
    private val shareItemData = ArrayList<ShareItemBean>()
    private var mShareAdapter: ShareAdapter? = null
    /**
     * Set inside build; because the constructor calls build, both are ready once construction
     * returns.
     */
    lateinit var rv_share: RecyclerView
    lateinit var mView: View
    var mContext: Context
    /**
     * The link being shared; its string form is what gets copied to the clipboard and what follows
     * the title in sent text.
     */
    var uri: Uri
    /**
     * Read only by sharePinterestLink, where it becomes the media query parameter; null is encoded
     * as an empty value.
     */
    var shareImgStr: String?
    var shareImgBitmap: Bitmap?
    var shareTitle: String?
    var mDialog: Dialog
    /**
     * Passed as the first argument to each analytics event logged here.
     */
    var uuid: String


    /**
     * Every property is assigned before build runs, because build and the click handlers read
     * them; the bitmap must be passed but may be null.
     */
    constructor(context: Context, uri: Uri, shareImgStr: String? = "", shareImgBitmap: Bitmap?, shareTitle: String? = "", uuid: String = "") {
        mContext = context
        this.uri = uri
        this.shareImgStr = shareImgStr
        this.shareImgBitmap = shareImgBitmap
        this.shareTitle = shareTitle
        this.uuid = uuid
        // The dialog must exist before build, since build sets its content view and reads its
        // window.
        mDialog = Dialog(context, R.style.BottomDialog)
        //创建dialog
        mDialog.setCancelable(true) //设置是否能被取消/(点击屏幕或物理返回键)
        mDialog.setCanceledOnTouchOutside(true) //设置是否能通过点击dialog外部来取消
        // 创建dialog的布局
        build()
    }

    /**
     * 分享弹窗
     */
    fun build() {
        // Inflated with a null parent, so the layout root's own size params are ignored; the width
        // is forced below instead.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null)
        mDialog.setContentView(mView)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay //为获取屏幕宽、高
        val window: Window = mDialog.window!! //得到对话框
        val wl: WindowManager.LayoutParams = window.attributes
        window.setGravity(Gravity.BOTTOM) //设置对话框位置
        // Written to the window's own attributes object before show, so the full display width in
        // pixels applies when the dialog is added.
        wl.width = display.width //设置宽度
        rv_share = mView.findViewById(R.id.rv_share)

        // Cleared first so that a repeated build call does not add the eight entries twice.
        shareItemData.clear()
        shareItemData.add(ShareItemBean("WhatsApp", mContext.resources.getDrawable(R.mipmap.share_whats)))
        shareItemData.add(ShareItemBean("instagram", mContext.resources.getDrawable(R.mipmap.share_ins)))
        shareItemData.add(ShareItemBean("Snapchat", mContext.resources.getDrawable(R.mipmap.share_snapchat)))
        shareItemData.add(ShareItemBean("Facebook", mContext.resources.getDrawable(R.mipmap.share_facebook)))
        shareItemData.add(ShareItemBean("Pinterest", mContext.resources.getDrawable(R.mipmap.share_pin)))
        shareItemData.add(ShareItemBean("Message", mContext.resources.getDrawable(R.mipmap.share_message)))
        shareItemData.add(ShareItemBean("Copy Link", mContext.resources.getDrawable(R.mipmap.share_copylink)))
        shareItemData.add(ShareItemBean("More", mContext.resources.getDrawable(R.mipmap.share_more)))

        mShareAdapter = ShareAdapter(shareItemData)
        rv_share.adapter = mShareAdapter
        // Positions 0 to 4 first check that the target package is installed; if it is missing,
        // checkAppInstalled shows a toast and nothing is sent. Every branch dismisses the dialog
        // whether or not a share was started, and positions outside 0 to 7 do nothing.
        mShareAdapter!!.setOnItemClickListener { adapter, view, postion ->
            when (postion) {
                0 -> {
                    if(checkAppInstalled("com.whatsapp")){
                        openAppShare("com.whatsapp")
                    }
                    dismiss()
                }
                1 ->{
                    if(checkAppInstalled("com.instagram.android")){
                        openAppShare("com.instagram.android")
                    }
                    dismiss()
                }
                2 -> {
                    if(checkAppInstalled("com.snapchat.android")){
                        openAppShare("com.snapchat.android")
                    }
                    dismiss()
                }
                3 -> {
                    if(checkAppInstalled("com.facebook.katana")){
                        // Unlike positions 0 to 2, this branch sends text only and no bitmap is
                        // written.
                        shareFaceBookLink()
                    }
                    dismiss()
                }
                4 -> {
                    if(checkAppInstalled("com.pinterest")){
                        // Opens a web pin-creation URL in the target app instead of sending an
                        // ACTION_SEND intent.
                        sharePinterestLink()
                    }
                    dismiss()
                }
                5 -> {
                    shareMessageLink()
                    dismiss()
                }
                6 -> {
                    // 分享到复制链接
                    AppsEventUtils.logShareEvent(uuid,6,-1)
                    // Uri.toString does not return null, so this guard only skips an empty link,
                    // and no toast appears in that case.
                    if(!TextUtils.isEmpty(uri.toString())){
                        val clipData = ClipData.newPlainText("text", uri.toString())
                        val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.setPrimaryClip(clipData)
                        ToastUtil.showToast("Copy Success")
                    }
                    dismiss()
                }
                7 -> {
                    shareMoreLink()
                    dismiss()
                }
            }
        }
    }

    private fun openAppShare(packageName: String){
        var imageUri: Uri? = null
        if(shareImgBitmap != null){
           val contentResolver: ContentResolver = mContext.contentResolver
            val calendar = Calendar.getInstance()
            // insertImage adds a new gallery entry on each call and returns its location string,
            // or null on failure, in which case the share stays text only; the current time in the
            // name keeps titles distinct across shares.
            imageUri = MediaStore.Images.Media.insertImage(contentResolver, shareImgBitmap, "share_"+calendar.time, null)?.let { Uri.parse(it) }
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n${uri.toString()}")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        if(imageUri != null){
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.type = "image/*"
        }
        intent.setPackage(packageName)
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.goods_detail_dialog_share_to)))
    }

    private fun shareInstagramLink(){
        // 分享到Instagram
        var imageUri: Uri? = null
        if(shareImgBitmap != null){
            val contentResolver: ContentResolver = mContext.contentResolver
            val calendar = Calendar.getInstance()
            imageUri = MediaStore.Images.Media.insertImage(contentResolver, shareImgBitmap, "share_"+calendar.time, null)?.let { Uri.parse(it) }
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if(imageUri != null){
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.type = "image/*"
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n${uri.toString()}")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(Intent.EXTRA_TITLE, shareTitle)
        intent.setPackage("com.instagram.android")
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.goods_detail_dialog_share_to)))
    }

    /**
     * Sends text only; the second EXTRA_TEXT put replaces the first, so the receiver gets the
     * title, a newline and the link.
     */
    private fun shareFaceBookLink(){
        // 分享到Facebook
        var intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, uri.toString())
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n$uri")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.setPackage("com.facebook.katana")
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.goods_detail_dialog_share_to)))
    }

    /**
     * Builds the pin-creation query with the link, image string and title each URL-encoded, then
     * opens it with the intent tied to one package, so no chooser is shown. A title Red Rose is
     * encoded as Red+Rose.
     */
    private fun sharePinterestLink(){
        // 分享到Pinterest
        val url = uri.toString()
        val imageUrl = shareImgStr
        val description = shareTitle
        shareImgBitmap?.let { bitmap ->
            val contentResolver: ContentResolver = mContext.contentResolver
            val calendar = Calendar.getInstance()
            MediaStore.Images.Media.insertImage(contentResolver, bitmap, "share_"+calendar.time, null)?.let { Uri.parse(it) }
        }
        val pinterestUrl = "https://www.pinterest.com/pin/create/button/?url=" + urlEncode(url) +
                "&media=" + urlEncode(imageUrl) +
                "&description=" + urlEncode(description)
        val sharingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl))
        sharingIntent.putExtra("com.pinterest.EXTRA_DESCRIPTION", "$shareTitle\n${uri.toString()}")
        sharingIntent.setPackage("com.pinterest")
        mContext.startActivity(sharingIntent);
    }

    // 分享到短信
    private fun shareMessageLink(){
        // The second argument, 5, matches this entry's adapter position; the event is logged
        // before the intent is built.
        AppsEventUtils.logShareEvent(uuid,5,-1)
        var imageUri: Uri? = null
        if(shareImgBitmap != null){
            val contentResolver: ContentResolver = mContext.contentResolver
            val calendar = Calendar.getInstance()
            imageUri = MediaStore.Images.Media.insertImage(contentResolver, shareImgBitmap, "share_" + calendar.time, null)?.let { Uri.parse(it) }
        }

        val smsIntent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with an mmsto: URI that has no address leaves the recipient to the
        // messaging app; text and subject travel as extras.
        smsIntent.setData(Uri.parse("mmsto:"))

        if (imageUri != null) {
            smsIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        smsIntent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n$uri")
        smsIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        // Started only when some activity resolves the intent; otherwise nothing happens and no
        // message is shown.
        if (smsIntent.resolveActivity(mContext.packageManager) != null) {
            mContext.startActivity(smsIntent)
        }
    }

    // 分享到More
    private fun shareMoreLink(){
        // The second argument, 7, matches this entry's adapter position.
        AppsEventUtils.logShareEvent(uuid,7,-1)
        var imageUri: Uri? = null
        if(shareImgBitmap != null){
           val contentResolver: ContentResolver = mContext.contentResolver
            val calendar = Calendar.getInstance()
            imageUri = MediaStore.Images.Media.insertImage(contentResolver, shareImgBitmap, "share_" + calendar.time, null)?.let { Uri.parse(it) }
        }

        // No setPackage here, so the chooser lists every app that accepts the final MIME type.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$shareTitle\n$uri")
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)

        if(imageUri != null){
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.type = "image/*"
        }
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.goods_detail_dialog_share_to)))
    }

    /**
     * Returns the PackageCheckUtil result and, when the package is missing, also shows a hint
     * toast, so callers need no message of their own.
     */
    private fun checkAppInstalled(packageName: String): Boolean {
        var result: Boolean = if (PackageCheckUtil.isAppInstalled(mContext, packageName)) {
            true
        } else {
            ToastUtil.showToast(mContext.resources.getString(R.string.no_install_app_hint))
            false
        }
        return result
    }

    /**
     * Maps a package name to the index its entry has in the list, 0 to 4, and logs that index with
     * 2 as the third argument; names not listed log nothing.
     */
    fun getShareType(packageName: String){
        when(packageName){
            "com.whatsapp" -> {
                AppsEventUtils.logShareEvent(uuid,0,2)
            }
            "com.instagram.android" -> {
                AppsEventUtils.logShareEvent(uuid,1,2)
            }
            "com.pinterest" -> {
                AppsEventUtils.logShareEvent(uuid,4,2)
            }
            "com.facebook.katana" -> {
                AppsEventUtils.logShareEvent(uuid,3,2)
            }
            "com.snapchat.android" -> {
                AppsEventUtils.logShareEvent(uuid,2,2)
            }
        }
    }

    /**
     * Null is turned into an empty string before encoding, and if the exception is caught the
     * result stays empty, so a non-null String always comes back. For example, a&b becomes a%26b.
     */
    private fun urlEncode(s: String?): String? {
        var result = ""
        try {
            result = URLEncoder.encode(s ?: "", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.wtf("", "UTF-8 should always be supported", e)
        }
        return result
    }

    /**
     * build has already run in the constructor, so showing needs no further setup.
     */
    fun show(){
        if(mDialog == null){
            return
        }
        mDialog.show()
    }

    fun dismiss(){
        mDialog.dismiss()
    }

    /**
     * Does the same as dismiss.
     */
    fun clear(){
        mDialog.dismiss()
    }



}
