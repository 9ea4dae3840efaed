/*
 * Draws the lyrics of the playing track as a vertical list centred on the view. The current line
 * is highlighted and, unless line mode is on, coloured left to right by its play progress. A 50 ms
 * KwTimer calls UpdateView, which compares the lyric manager's status and play position with what
 * was last drawn and invalidates only on a change. onDraw then lays lines out again from shared
 * fields such as prePlayPos, scrollOffset and lyricInfo. A vertical drag past a small threshold
 * becomes a seek preview: Draging maps the finger offset to a time, onDraw lays lines out from
 * that time, and releasing seeks playback there. init registers the lyrics and play-control
 * observers and starts the timer through resume, and release is the only shown place that
 * unregisters them and drops the timer.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.KwTimer;
import cn.zenrevik.base.util.ResourceUtils;
import cn.zenrevik.base.util.ScreenUtility;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ILyricsObserver;
import cn.zenrevik.core.observers.ext.PlayControlObserver;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.lyric.ILyrics;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.playcontrol.IPlayControl;
import cn.zenrevik.mod.skin.SkinMgr;

import java.util.List;

public class DrawLyricView extends View implements View.OnTouchListener, KwTimer.Listener, ILyricsObserver {

    /**
     * Click callback kept apart from View's own; onTouch calls it when a touch is released without
     * having become a drag.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    static final String Tag = "DrawLyricView";
    final int Lyric_Status_None = 0;
    final int Lyric_Status_Search = 1;
    final int Lyric_Status_Ready = 2;
    private int nCurTab = -1;
    private int textColor;
    private int curTextColor;
    private int lyric_change1;
    private int lyric_change2;
    /**
     * Index of the lyric line last laid out by onDraw or set by resume, with -1 before any line is
     * current; drag start and scroll position are measured from it.
     */
    private int prePlayPos = -1;

    /**
     * Set from the first move past the drag threshold until ACTION_UP or ACTION_CANCEL; while set,
     * UpdateView leaves redraws to Draging.
     */
    private boolean bDragLyric;
    /**
     * Pixels the scroll offset grows per drawn frame; with lineHeight 72 a line change slides the
     * text up over 18 frames.
     */
    final int SCROLL_INCREMENT = 4;
    /**
     * Timer period in milliseconds for the UpdateView poll.
     */
    final int TIME_INTER = 50;
    int ntimeFloat = -1;
    /**
     * Vertical reference in pixels: onDraw sets it to half the height plus one line, getDirtyRc to
     * half the height.
     */
    int startpos;
    private int curPlayPos;
    private int lineHeight;
    private float startDragTopY = -1;
    private float draglength;
    private int dragCurTime;
    private int dragStartTime;
    private int dragStartPos;
    private float dragStartY;
    private Paint lyricPaint;
    private Paint dragPaint;		//draw drag-line and time.
    /**
     * Scroll progress toward the current line, from 0 right after a line change up to lineHeight
     * when settled; equal to lineHeight means no animation is running.
     */
    private int scrollOffset;
    /**
     * bLineLyric draws the current line in one colour with no progress sweep; bMustLineLyric pins
     * that mode so lyric updates cannot turn it off.
     */
    boolean bLineLyric = false;
    boolean bMustLineLyric = false;
    KwTimer timer;
    private boolean bRunning = false;
    LyricsDefine.LyricsSearchStatus lyricstatus = LyricsDefine.LyricsSearchStatus.INITIALIZATION;
    private OnClickListener onClickListener;
    /**
     * Shared result buffer filled by every getPlayInfo call; each method reads lineIndex and
     * percent right after its own call.
     */
    LyricsDefine.LyricsPlayInfo lyricInfo = new LyricsDefine.LyricsPlayInfo();

    Rect dirtyRc = new Rect();
    private Rect rcDrawLine = new Rect();	//用于画线
    Rect rcText = new Rect();
    boolean bfullMode = false;
    int curPercentage = 0;

    long tickCount = 0;

    public DrawLyricView(Context context) {
        super(context);
        init();
    }

    public DrawLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Handles one move event. The first move more than 6 px from the touch-down point snapshots
     * the start line, its top and the play position; later moves turn the finger offset into
     * dragCurTime. Dragging down moves to earlier lines and times, dragging up to later ones.
     * Returns false until the threshold is passed or when there are no lyrics, so onTouch only
     * consumes real drags.
     */
    private boolean Draging(float y) {
        if (bDragLyric == false) {
            if (Math.abs(y - dragStartY) < 6) return false;   //移动距离较小，不做处理
            dragStartY = y;
            // Same top-of-line-0 formula onDraw uses, so the dragged list starts from where it was
            // drawn.
            startDragTopY = -(prePlayPos * lineHeight) - scrollOffset + startpos;
            dragStartPos = prePlayPos;
            dragStartTime = ModMgr.getPlayControl().getCurrentPos();
            bDragLyric = true;
        }

        draglength = y - dragStartY;
        // The cast applies before the division, so both are integer operations that truncate
        // toward zero: with lineHeight 72, a length of 100 gives 1 line and 28 px, and a length of
        // -100 gives -1 and -28.
        int promptLine = (int) draglength / lineHeight;
        int promptoffset = (int) draglength % lineHeight;

        ILyrics lyrics = ModMgr.getLyricsMgr().getLyrics();
        if (lyrics == null) return false;
        lyrics.getPlayInfo(ModMgr.getPlayControl().getCurrentPos(), lyricInfo);
        List<Integer> timelist = lyrics.getStartTimes();
        // Line under the marker; a positive promptLine means an earlier line.
        int dragpos = dragStartPos - promptLine;

        // Beyond the first line the time clamps to 0, beyond the last line to the track duration.
        if (dragpos < 0) {
            dragCurTime = 0;
        } else if (dragpos > timelist.size() - 1) {
            dragCurTime = ModMgr.getPlayControl().getDuration();
        } else {
            //向下拉
            double  promptPer = Math.abs(promptoffset*1.0/lineHeight);
            if (draglength > 0) {
                if (dragStartPos < 0) {
                    dragCurTime = 0;
                } else {
                    if (promptLine == 0) {
                        // Within the start line, moving down winds back from the play position
                        // toward that line's start time in proportion to the fraction.
                        dragCurTime = dragStartTime - (int) ((dragStartTime-timelist.get(dragStartPos)) * promptPer);
                    } else {
                        int endtime;
                        if (dragpos >= timelist.size() - 1) {
                            endtime = ModMgr.getPlayControl().getDuration();
                        } else {
                            endtime = timelist.get(dragpos + 1);
                        }

                        // Moving back from the end of line dragpos: with line start times 10000
                        // and 14000 and fraction 0.389, the result is 14000 - 0.389*4000 = 12444
                        // ms.
                        dragCurTime = (int) (endtime - promptPer * (endtime - timelist.get(dragpos)));
                    }
                }
            } else {
                // The last line has no next start time, so the track duration is the upper bound.
                if (dragStartPos >= timelist.size() - 1) {
                    IPlayControl pc = ModMgr.getPlayControl();
                    if (pc != null) {
                    	if(promptLine == 0)
                    		dragCurTime = dragStartTime + (int) (promptPer*(pc.getDuration() - dragStartTime));
                    	else
                    		dragCurTime = pc.getDuration();
                    }
                } else {
                	if (promptLine == 0) {
                		dragCurTime = dragStartTime + (int) (promptPer * (timelist.get(dragStartPos + 1) - dragStartTime));
                	}
                	int endtime;
                    if (dragpos >= timelist.size() - 1) {
                        endtime = ModMgr.getPlayControl().getDuration();
                    } else {
                        endtime = timelist.get(dragpos + 1);
                    }

                    // Moving up: start of line dragpos plus the fraction of its span, e.g. 10000 +
                    // 0.389*4000 = 11555 ms.
                    dragCurTime = (int) (timelist.get(dragpos) + promptPer * (endtime - timelist.get(dragpos)));
                }
            }
        }
        // Redraw so onDraw lays lines out from dragCurTime.
        invalidate();
        return true;
    }

    /**
     * While dragging, draws a marker half a line above startpos, with the preview time as mm:ss at
     * both ends; 125000 ms shows 02:05.
     */
    private void DrawDragLine(Canvas canvas) {
        if (bDragLyric) {
            int cx = super.getWidth();
            dragPaint.setTextAlign(Paint.Align.LEFT);
            int y = (int) (startpos - lineHeight / 2);
            dragPaint.setAlpha(150);
            canvas.drawLine(0, y, cx - 0, y, dragPaint);
            int seconds = (dragCurTime / 1000) % 60;
            int mminute = dragCurTime / 60000;
            dragPaint.setAlpha(255);
            canvas.drawText(String.format("%02d:%02d", mminute, seconds), 0, y - 5, dragPaint);
            dragPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.format("%02d:%02d", mminute, seconds), cx - 0, y - 5, dragPaint);
        }
    }

    /*得到歌词区的矩形*/
    private Rect getDirtyRc() {
        // Computes the band the visible lines can occupy: full height, centred horizontally, at
        // least as wide as the widest line in range. Returns null when there are no lyrics or
        // getPlayInfo fails; otherwise it returns the shared dirtyRc, which the next call
        // overwrites. It also overwrites startpos with half the height.
        int cx = super.getWidth();
        int cy = super.getHeight();
        startpos = super.getHeight() / 2;

        ILyrics lyrics = ModMgr.getLyricsMgr().getLyrics();
        if (lyrics != null) {
            //更新当前时间戳
            if (!lyrics.getPlayInfo(ModMgr.getPlayControl().getCurrentPos(), lyricInfo)) {
                return null;
            }
            List<String> list = lyrics.getSentences();
            int nStartPos=0;
            int nEndPos=0;
            int nCurPos = lyricInfo.lineIndex;
            int ln_screen = (startpos / lineHeight) + 1;
            int ln_sum = (cy - startpos) / lineHeight + 3;
            int count = list.size();

            // During a line change the range spans both the old and the new current line.
            if (prePlayPos != nCurPos) {
                nStartPos = Math.max(0, prePlayPos - ln_screen + 1);
                nEndPos = Math.min(count, prePlayPos + ln_sum);
                int nStartPos2 = Math.max(0, nCurPos - ln_screen + 1);
                int nEndPos2 = Math.min(count, nCurPos + ln_sum);
                nStartPos = Math.min(nStartPos, nStartPos2);
                nEndPos = Math.max(nEndPos, nEndPos2);
            } else {
                nStartPos = Math.max(0, nCurPos - ln_screen + 1);
                nEndPos = Math.min(count, nCurPos + ln_sum);
            }

            int nCurLine = -1;
            
            int maxWidth = 0;
            for (String text:list) {
                nCurLine++;
                if(nCurLine < nStartPos) {
                	continue;
                } else if(nCurLine > nEndPos) {
                	break;
                }
                int newWidth = (int)(Math.max(lyricPaint.measureText(text), maxWidth));
                //得到最宽的一行
                maxWidth = newWidth+1;
             
            }
            int left = (cx - maxWidth)/2;
            int right = (cx + maxWidth)/2;
            dirtyRc.set(left, 0, right, cy);//设置水平和垂直矩形

            return dirtyRc;
        }
        return null;
    }

    /**
     * Shared by both constructors. Colours are read from the skin once here, so a later skin
     * change does not reach this view. The timer must exist before resume at the end starts it.
     */
    private void init() //构造函数里的初始化内容
    {
    	textColor = SkinMgr.getInstance().getSkinColor(R.color.lyric);
        curTextColor = SkinMgr.getInstance().getSkinColor(R.color.deepskin);
        lyric_change1 = SkinMgr.getInstance().getSkinColor(R.color.lyric_change1);
        lyric_change2 = SkinMgr.getInstance().getSkinColor(R.color.lyric_change2);
        
        MessageManager.getInstance().register(MessageID.OBSERVER_LYRICS, this);//歌词观察者
        MessageManager.getInstance().register(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);//将播放器与歌词同步

        timer = new KwTimer(this);
        lyricPaint = new Paint();
        lyricPaint.setAntiAlias(true);
        lyricPaint.setColor(textColor);
        lyricPaint.setStrokeWidth(1f);
        lyricPaint.setTextAlign(Paint.Align.CENTER);
        // Text size falls back to 18 when the device value is unset; the line pitch is twice the
        // text size in pixels, falling back to the raw value if conversion gives 0 or less.
        int textSize = DeviceUtils.LYRIC_TEXT_SIZE > 0 ? DeviceUtils.LYRIC_TEXT_SIZE : 18;
        lineHeight = ScreenUtility.sp2px(textSize * 2);
        lineHeight = lineHeight > 0 ? lineHeight : textSize * 2;
        // Starting at lineHeight means no scroll animation is pending.
        scrollOffset = lineHeight;
        textSize = ScreenUtility.sp2px(textSize);

        lyricPaint.setTextSize(textSize);

        dragPaint = new Paint();
        dragPaint.setAntiAlias(true);
        dragPaint.setColor(Color.WHITE);
        dragPaint.setStrokeWidth(1f);
        dragPaint.setTextAlign(Paint.Align.LEFT);
        // Drag time text uses the dp10 dimension, or 10 sp converted to pixels when that is not
        // positive.
        float dimen10 = ResourceUtils.getDimension(MainActivity.getInstance(), R.dimen.dp10);
        if (dimen10 > 0) {
            dragPaint.setTextSize(dimen10);
        } else {
            dragPaint.setTextSize(ScreenUtility.sp2px(10));
        }
        setOnTouchListener(this);
        lyricstatus = ModMgr.getLyricsMgr().getStatus();
        
        this.resume();
    }

    @Override
    public void ILyricObserver_Lyrics(LyricsDefine.DownloadStatus status, ILyrics oldLyrics, ILyrics curLyrics, boolean bverify) {
        if (this.bMustLineLyric) {
            return;
        }
        if (status == LyricsDefine.DownloadStatus.SUCCESS) {
            if (curLyrics == null) {
                return;
            }
            this.bLineLyric = curLyrics.getType() == LyricsDefine.LyricsType.LRC;
            invalidate();
        }
    }

    @Override
    public void ILyricObserver_SearchList(LyricsDefine.DownloadStatus status, List list) {

    }

    @Override
    public void ILyricObserver_HeadPic(LyricsDefine.DownloadStatus status, Bitmap pic) {

    }

    @Override
    public void ILyricObserver_BackgroundPic(LyricsDefine.DownloadStatus status, Bitmap pic, boolean netpicFailed) {

    }

    @Override
    public void ILyricObserver_BackgroundPic_Changed(Bitmap background, boolean isUrlPic, boolean netpicFailed) {

    }

    /**
     * Timer poll that decides whether a redraw is needed. TXT lyrics redraw on every tick;
     * otherwise nothing happens while paused or dragging. For found lyrics a redraw is requested
     * when the line changed, a scroll is still running, or in sweep mode the percent moved.
     */
    public void UpdateView() {
        if (!this.bRunning)
            return;
        ILyrics lyrics = ModMgr.getLyricsMgr().getLyrics();
        if (lyrics != null) {
            if (lyrics.getType() == LyricsDefine.LyricsType.TXT) {
                this.invalidate();
                return;
            }
        }

        if (this.bDragLyric)
            return;
        //UI显示有变化时才刷新
        if (this.lyricstatus != ModMgr.getLyricsMgr().getStatus()) {
            // The status cached here is also what onTouch checks before allowing a drag.
            this.lyricstatus = ModMgr.getLyricsMgr().getStatus();
            invalidate();
            return;
        }
        if (this.lyricstatus == LyricsDefine.LyricsSearchStatus.SUCCESS) {
            if (lyrics == null) {
                return;
            }
            if (!lyrics.getPlayInfo(ModMgr.getPlayControl().getCurrentPos(), lyricInfo)) {
                return;
            }

            int lineIndex = lyricInfo.lineIndex;
            if (lineIndex != this.curPlayPos //当前页面行差异
                    || this.scrollOffset != this.lineHeight || // 歌词仍在滚动
                    (!this.bLineLyric && lyricInfo.percent != this.curPercentage)) { //歌词一行进度与上帧差异
                this.curPercentage = lyricInfo.percent;
                this.curPlayPos = lineIndex;
                invalidate();
                return;
            }
        }
    }

    public boolean isDragging() {
        return bDragLyric;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // cy holds the width and cx the height.
        int cy = super.getWidth();
        int cx = super.getHeight();

        // Half the height plus one line; the settled current line is drawn one line above this, at
        // the vertical centre.
        startpos = ((cx - 0) / 2) + 0;
        startpos += lineHeight;
        this.lyricPaint.setColor(this.textColor);
        this.lyricPaint.setAlpha(255);
        LyricsDefine.LyricsSearchStatus status = ModMgr.getLyricsMgr().getStatus();
        // With no playing track the idle text is shown whatever the manager's status.
        if (ModMgr.getPlayControl().getNowPlayingMusic() == null) {
            status = LyricsDefine.LyricsSearchStatus.INITIALIZATION;
        }
        if (status == LyricsDefine.LyricsSearchStatus.SEARCHING) { //正在搜索歌词
            canvas.drawText("正在搜索歌词...", cy / 2, startpos - this.lyricPaint.getTextSize(), lyricPaint);
        } else if (status == LyricsDefine.LyricsSearchStatus.INITIALIZATION ||
                status == LyricsDefine.LyricsSearchStatus.FAIL ||
                status == LyricsDefine.LyricsSearchStatus.CANCEL) {
            canvas.drawText("好音质 用酷我", cy / 2, startpos - this.lyricPaint.getTextSize(), lyricPaint);
        } else {
            ILyrics lyrics = ModMgr.getLyricsMgr().getLyrics();
            if (lyrics == null) {
                return;
            }
            List<String> list = lyrics.getSentences();
            // TXT lyrics carry no timing, so only the first sentence is shown, or the idle text
            // when that is empty.
            if (lyrics.getType() == LyricsDefine.LyricsType.TXT) {
                String lyricDraw = "好音质 用酷我";
                if (list != null && !list.isEmpty()) {
                    if (list.get(0) != null && list.get(0).length() != 0) {
                        lyricDraw = list.get(0);
                    }
                }
                canvas.drawText(lyricDraw, cy / 2, startpos - this.lyricPaint.getTextSize(), lyricPaint);
                return;
            }
            int curLine = -1;
            if (this.bDragLyric) { //拖动歌词中
                this.rcDrawLine.set(0, (int) (this.startDragTopY + draglength), cy, (int) (this.startDragTopY + draglength + lineHeight));
                lyrics.getPlayInfo(this.dragCurTime, lyricInfo);
                curLine = lyricInfo.lineIndex;
            } else {
                lyrics.getPlayInfo(ModMgr.getPlayControl().getCurrentPos(), lyricInfo);
                curLine = lyricInfo.lineIndex;
                // On a line change the offset restarts from 0 so the list slides up one line; on
                // the first frame after a drag the snapshot is still set and the offset is kept.
                if (curLine != this.prePlayPos) {
                    this.prePlayPos = curLine;
                    if (this.startDragTopY == -1) {
                        this.scrollOffset = 0; //页面首行累加值
                    }
                }
                
                //如果当前播放行是-1则scrollOffset设为lineHeight
                if (curLine == -1) {
                    this.scrollOffset = this.lineHeight;
                }
                
                if (this.startDragTopY != -1) {
                    this.startDragTopY = -1;
                }
                if (this.scrollOffset < this.lineHeight) {
                	//首行以SCROLL_INCREMENT累加
                    this.scrollOffset += SCROLL_INCREMENT;
                } else {
                	//首行恒为lineHeight
                    this.scrollOffset = this.lineHeight;
                }
                int y = -(this.prePlayPos * this.lineHeight) - this.scrollOffset + this.startpos;
                this.rcDrawLine.set(0, y, cy, y + this.lineHeight);

            }

            int nCurLine = -1;
            for (String text:list) {
                nCurLine++;
                // Lines above the top are skipped but still advance the rectangle, so indices and
                // positions stay aligned.
                if(this.rcDrawLine.bottom < 0)
                {
                	this.rcDrawLine.offset(0, this.lineHeight);
                	continue;
                }
                // Stops once a baseline is more than a line below the bottom edge.
                if(this.rcDrawLine.top - this.lineHeight > cx)
                	break;
                
                this.lyricPaint.setColor(nCurLine == curLine ? this.curTextColor : this.textColor);
                // Recorded so UpdateView can compare against the next poll.
                this.curPlayPos = curLine;

                // Other lines, and the current line in line mode, are drawn whole; otherwise the
                // current line is drawn twice, clipped at the progress point.
                if (nCurLine != curLine || this.bLineLyric) {
                    canvas.drawText(text, (this.rcDrawLine.left + this.rcDrawLine.right) / 2, this.rcDrawLine.top, this.lyricPaint);
                } else {
                	this.curPercentage = lyricInfo.percent;
                    canvas.save();
                    this.lyricPaint.getTextBounds(text, 0, text.length(), this.rcText);
                    int nTextWidth = rcText.width();
                    // nRight is left plus right, so nLeft is where the centred text starts: width
                    // 800 and text 300 give 250, and 40 percent puts the split at 120 + 250 = 370.
                    int nRight = this.rcDrawLine.right+this.rcDrawLine.left;
                    int nLeft = (nRight - nTextWidth)/2;
                    int nMiddleX = lyricInfo.percent * nTextWidth / 100 + nLeft;
                    // The clip reaches a line above and below the baseline so the whole glyph
                    // height is included.
                    this.rcText.set(this.rcDrawLine.left, this.rcDrawLine.top - this.lineHeight, nMiddleX, this.rcDrawLine.top + this.lineHeight);
                    canvas.clipRect(this.rcText);
                    canvas.drawText(text, (this.rcDrawLine.left + this.rcDrawLine.right) / 2, this.rcDrawLine.top, this.lyricPaint);
                    canvas.restore();
                    //画剩余还没播放的部分
                    this.lyricPaint.setColor(textColor);
                    canvas.save();
                    this.rcText.set(nMiddleX, this.rcDrawLine.top - this.lineHeight, this.rcDrawLine.right, this.rcDrawLine.top + this.lineHeight);
                    canvas.clipRect(this.rcText);
                    canvas.drawText(text, (this.rcDrawLine.left + this.rcDrawLine.right) / 2, this.rcDrawLine.top, this.lyricPaint);
                    canvas.restore();
                    
                }
                this.rcDrawLine.offset(0, this.lineHeight);
            }

            // Drawn last so the marker sits on top of the text.
            this.DrawDragLine(canvas);
        }
    }

    @Override
    public void onTimer(KwTimer timer) {
        this.UpdateView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true on down is what lets this listener receive the later move and up events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (bDragLyric == false) {
                dragStartY = event.getY();

            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Drags are only allowed when the status cached by UpdateView says lyrics were found.
            if (this.lyricstatus != LyricsDefine.LyricsSearchStatus.SUCCESS) {
                return false;
            }
            return Draging(event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (bDragLyric) {
                bDragLyric = false;
                // Seeking happens only on release; moves only update the preview.
                ModMgr.getPlayControl().seekTo(dragCurTime);
                invalidate();
                return true;
            } else //非拖动歌词
            {
                // A release with no drag counts as a click: the local listener runs first, then
                // every main-layout observer gets OnClickLyric.
                if (onClickListener != null)
                    onClickListener.onClick(this);

                
                MessageManager.getInstance().send(MessageID.OBSERVER_MAINLAYOUT,
                        new MessageManager.Caller<KwSlideListener>() {
                            @Override
                            public void call() {
                                ((KwSlideListener) this.ob).OnClickLyric();
                            }
                        });
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel ends the drag without seeking.
            if (bDragLyric) {
                bDragLyric = false;
                invalidate();
            }
        }
        return false;
    }

    /**
     * Stops polling; UpdateView also does nothing until resume.
     */
    public void pause() {
        bRunning = false;
        timer.stop();
    }

    /**
     * Unregisters both observers and clears the timer, so resume must not follow this, as it
     * starts that timer.
     */
    public void release() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_LYRICS, this);

        MessageManager.getInstance().unregister(MessageID.OBSERVER_PLAYCONTROL, this.playControlObserver);
        if (timer != null)
            timer.stop();
        timer = null;
    }


    /**
     * Restarts the 50 ms poll and syncs to the current line with the offset settled, so showing
     * the view again does not replay a slide.
     */
    public void resume() {
        tickCount = 0;
        bRunning = true;

        timer.start(TIME_INTER);

        // Below this memory figure line mode is forced and pinned.
        if (DeviceUtils.TOTAL_MEM < 450 * 1024)//小内存设备，显示单行歌词，不显示滚动歌词
        {
            this.bMustLineLyric = true;
            this.bLineLyric = true;
        }

        ILyrics lyrics = ModMgr.getLyricsMgr().getLyrics();

        if (lyrics != null && lyrics.getPlayInfo(ModMgr.getPlayControl().getCurrentPos(), lyricInfo))
        {
            this.prePlayPos = lyricInfo.lineIndex;
            this.scrollOffset = this.lineHeight;
            if (this.bMustLineLyric == false)
                this.bLineLyric = lyrics.getType() == LyricsDefine.LyricsType.LRC ? true : false;
        }
        
        this.invalidate();
    }

    /**
     * Full mode lets the view wrap its content; otherwise it is three lines tall. Layout params
     * must already be set.
     */
    public void setFullLyric(boolean fullMode) {
    	this.bfullMode = fullMode;
    	ViewGroup.LayoutParams params = this.getLayoutParams();
    	if(this.bfullMode) {
    		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    	} else {
    		params.height = this.lineHeight*3;
    	}
    	
    	this.setLayoutParams(params);
        this.invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Field initialisers run before the constructor body, so this observer exists when init
     * registers it. A real-play event only resets tickCount.
     */
    private PlayControlObserver playControlObserver = new PlayControlObserver() {
        @Override
        public void IPlayControlObserver_RealPlay(Music music) {
            tickCount = 0;
        }
    };
}
