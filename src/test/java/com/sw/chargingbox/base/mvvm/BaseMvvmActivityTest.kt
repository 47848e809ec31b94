package com.sw.chargingbox.base.mvvm

import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sw.chargingbox.R
import com.sw.chargingbox.databinding.ActivityFeedbackBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class FeedbackScreenModel : ViewModel()

class FeedbackScreen : BaseMvvmActivity<ActivityFeedbackBinding, FeedbackScreenModel>() {
    val calls = mutableListOf<String>()
    override fun getLayout() = R.layout.activity_feedback
    override fun initIntentData() { calls += "intent" }
    override fun initView() {
        calls += "view"
        binding.toolbar.toolbarTitle.text = "意见反馈"
    }
    override fun initListener() { calls += "listener" }
    override fun initResponseListener() { calls += "response" }
    override fun initData() { calls += "data" }
    override fun initResume() { calls += "resume" }
}

@RunWith(RobolectricTestRunner::class)
class BaseMvvmActivityTest {
    @Test
    fun screenShowsItsLayoutThroughItsBindingAndViewModel() {
        val screen = Robolectric.buildActivity(FeedbackScreen::class.java).setup().get()

        assertEquals(listOf("intent", "view", "listener", "response", "data", "resume"), screen.calls)
        assertSame(screen.binding.root, screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertSame(screen.findViewById(R.id.et_content), screen.binding.etContent)
        assertEquals("意见反馈", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertSame(ViewModelProvider(screen)[FeedbackScreenModel::class.java], screen.viewModel)
    }
}
