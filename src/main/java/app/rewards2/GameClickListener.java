package app.rewards2;

/**
 * Click listener of the home screen's game card (R.id.game). The only play page the code names is
 * the Qureka page that the quiz card opens, and the coins for time spent there are kept under the
 * same QurekaQuizTime mark, so the game card opens that page the same way.
 */
public class GameClickListener extends QuizClickListener {

    public GameClickListener(RewardFragment fragment) {
        super(fragment);
    }
}
