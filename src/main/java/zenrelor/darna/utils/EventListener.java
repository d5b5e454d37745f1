package zenrelor.darna.utils;

public interface EventListener {

}
