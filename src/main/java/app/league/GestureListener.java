/*
 * Interprets touch gestures for the main activity. A double tap reloads the matches list when the
 * tabs screen is showing, and a short horizontal fling sends onMessage(3) or onMessage(4). A
 * confirmed single tap in tapMode 2 is re-dispatched to the activity. The thresholds scrollSlop,
 * minFlingDistance and minFlingVelocity, and both activity references, must be set before events
 * arrive.
 */
package app.league;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
    public MainActivity activity;
    public MainActivity mainActivity;
    public GestureDetector detector;
    public int scrollSlop;

    public int minFlingDistance;

    public int minFlingVelocity;

    public int tapMode;

    public boolean tapSeen;

    public boolean singleTapSeen;

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e)
    {
            return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        final Fragment scoresFragment;
        // Only a TabsFragment in content_main leads on. Its parent manager is searched for the
        // fragment tagged Matches, and a FixturesFragment found there reloads with
        // loadMatches(true), with any failure ignored.
        final Fragment mainFragment = mainActivity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        if(mainFragment instanceof TabsFragment)
            scoresFragment = mainFragment.getParentFragmentManager().findFragmentByTag("Matches");
        else
            return true;
        if(scoresFragment instanceof FixturesFragment) {
            try {
                FixturesFragment fxt = (FixturesFragment)scoresFragment;
                fxt.loadMatches(true);
            }catch (Exception ignored) {}
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {

        int scrollSlop = this.scrollSlop;
        MainActivity activity = this.mainActivity;

        try
        {
            // A gesture that travels more than minFlingDistance on either axis is left unhandled
            // and returns false.
            if (Math.abs(e1.getX() - e2.getX()) > (float) minFlingDistance || Math.abs(e1.getY() - e2.getY()) > (float) minFlingDistance)
                return false;

            // The horizontal check comes first, so a fling fast on both axes counts as horizontal.
            // Right-to-left gives onMessage(3) and left-to-right gives onMessage(4).
            if (Math.abs(velocityX) > (float) minFlingVelocity && Math.abs(e1.getX() - e2.getX()) > (float)scrollSlop) {
                if (e1.getX() > e2.getX())
                    activity.onMessage(3);
                else
                    activity.onMessage(4);
                return true;
            } else if (Math.abs(velocityY) > (float)minFlingVelocity && Math.abs(e1.getY() - e2.getY()) > (float)scrollSlop) { //Prevents false swipes
             if (e1.getY() > e2.getY()) //Up
                 activity.getClass();
             else
                 activity.getClass();
             return true;
            }
        }catch (Exception ignored){}
        // Flings under the thresholds, and any exception, end here unhandled.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        // In tapMode 2 the event's action is set to -13 before the activity re-dispatches it.
        if (tapMode == 2) {
            e.setAction(-13);
            activity.dispatchTouchEvent(e);
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {

            // Records that a single tap ended; returning false leaves the event unconsumed.
            singleTapSeen = true;
            return false;

    }

}
