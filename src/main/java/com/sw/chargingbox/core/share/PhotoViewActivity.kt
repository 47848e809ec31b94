/*
 * Shows a swipeable set of images that arrive as one comma-separated string in the intent, opening
 * at a chosen index. initIntentData stores the "imgList" string and the "position" index. initView
 * splits the string into mList, gives it to MyImageAdapter on the vpShow pager, moves to that
 * index, and shows a small banner ad when AdConfig.OPEN_AD is set.
 */
package com.sw.chargingbox.core.share

import android.text.TextUtils
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.share.adapter.MyImageAdapter
import com.sw.chargingbox.databinding.ActivityPhotoViewBinding
import java.util.StringTokenizer

class PhotoViewActivity :BaseMvvmActivity<ActivityPhotoViewBinding,ShareViewModel>(){
    /** 图片地址，以逗号分隔 */
    private var imgListStr: String? =null
    private var mList: List<String> = ArrayList()
    private var myImageAdapter: MyImageAdapter? = null
    private var position=0
    override fun getLayout()=R.layout.activity_photo_view
    override fun initIntentData() {
        imgListStr = intent.getStringExtra("imgList")
        // Defaults to 0, the first image, when the extra is absent.
        position = intent.getIntExtra("position", 0)
    }
    override fun initResume(){
    }
    override fun initView() {
        if (!TextUtils.isEmpty(imgListStr)) {
            mList =strToList(imgListStr!!)
        } else {
            ToastUtil.show("图片不存在！")
            finish()
        }
        myImageAdapter = MyImageAdapter(this, mList)
        binding.vpShow.adapter= myImageAdapter
        // 设置当前item
        binding.vpShow.currentItem = position
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance()?.showBannerAd(this, binding.flAd, AdManage.BANNER_SMALL_HEIGHT, null)
        }

    }

    override fun initListener() {

    }

    override fun initData(){

    }
    /**
     * StringTokenizer drops empty tokens, so "a,,b," gives [a, b], but it does not trim spaces, so
     * "a, b" gives "a" and " b".
     */
    private fun strToList(commaSeparated: String): ArrayList<String> {
        val list = ArrayList<String>()
        val tokenizer = StringTokenizer(commaSeparated, ",")
        while (tokenizer.hasMoreTokens()) list.add(tokenizer.nextToken())
        return list
    }
}
